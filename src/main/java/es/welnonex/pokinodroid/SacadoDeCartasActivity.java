/*
 * Shows which cards of a 40-slot order have come out so far, in four text lines split by value
 * range, and launches MesaActivity for the next stretch of play. onCreate reads a cadence in
 * seconds and the card order from the launching intent, and loads the stored times. The start
 * button records a start time just before launching. onPause stores that start and the running
 * total, and onResume adds the whole cadences elapsed since the start, works out how many
 * positions have been reached and rebuilds the texts.
 */
package es.welnonex.pokinodroid;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class SacadoDeCartasActivity extends Activity {
	
	private ImageButton MyStartButton;
	/**
	 * Set only in onResume and capped at 39.
	 */
	private int indicetemp;//Muestra la carta  por la que se va
	int [] ordendecartas = new int[40];
	String orostext = new String();
	String copastext = new String();
	String espadastext = new String();
	String bastostext = new String();
	long tiempodeinicio;
	long tiempodefin;
	long tiempototal;
	private int cadenciaint;
	private SharedPreferences mPrefs;
	/**
	 * Al activar el botón, si no se ha llegado a la última carta, guarda el momento de inicio y abre la mesa con la cadencia, el orden de cartas y el tiempo acumulado
	 */
    View.OnClickListener MyStartButtonOnClickListener = new View.OnClickListener() {     

    	public void onClick(View v) {
    	
    	// Once index 39 is reached, every one of the 40 positions has been shown, so the button
    	// does nothing.
    	if(indicetemp!=39)
    	{	
    	// onPause, which runs as MesaActivity opens, saves this start so that the next onResume
    	// can measure the time spent away.
    	tiempodeinicio = System.currentTimeMillis();
	
	Bundle bundle=new Bundle();
	bundle.putInt("separacarta", cadenciaint);
	bundle.putIntArray("arraycartasput2", ordendecartas);
	bundle.putLong("tacumulado",tiempototal);
	Intent otherActivity = new Intent(SacadoDeCartasActivity.this, MesaActivity.class);
	otherActivity.putExtras(bundle);
	startActivity(otherActivity);
	
    	}
    }
    };
    /**
     * Cierra esta activity </br>
     * Botón volver
     */
    View.OnClickListener VolverButtonOnClickListener = new View.OnClickListener() {     

    	public void onClick(View v) { 
    	finish();
    }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sacadodecartas);
        mPrefs = getPreferences(MODE_PRIVATE);
        // Clearing on a new creation starts each game with no start time and no accumulated time;
        // a screen recreated mid-game, on rotation, keeps them.
        if (savedInstanceState == null) mPrefs.edit().clear().commit();
        
        tiempodeinicio = mPrefs.getLong("tinic",0);
        
        tiempototal = mPrefs.getLong("ttotal",0);
        
        Bundle bundle = this.getIntent().getExtras();
        
        // The launching intent must carry extras, because the result of getExtras is used without
        // a null check.
        double cadenciadouble = bundle.getDouble("cadenciadoub");
        
        // Converts seconds to milliseconds and truncates, so 2.5 becomes 2500. onResume divides by
        // this value, so it must not be zero.
        cadenciaint = (int)(cadenciadouble*1000);
        
        // onResume reads this array up to index indicetemp, so it needs at least indicetemp + 1
        // entries.
        ordendecartas = bundle.getIntArray("arraycartasput");
        
        // find views
        MyStartButton = (ImageButton) findViewById(R.id.myStartButton);
        MyStartButton.setOnClickListener(MyStartButtonOnClickListener);
        ImageButton VolverButton = (ImageButton)findViewById(R.id.volverButton);
        VolverButton.setOnClickListener(VolverButtonOnClickListener);
    }
    /**
     * Al volver a la activity, calcula el tiempo transcurrido y muestra por palos las cartas ya salidas
     */
     @Override
     public void onResume() {
 		super.onResume();
 		tiempodeinicio = mPrefs.getLong("tinic",0);
         
         tiempototal = mPrefs.getLong("ttotal",0);
         // A start of 0 means no launch since the last count, and setting the end to 0 as well
         // makes the elapsed time zero.
         if(tiempodeinicio==0){
         	tiempodefin=0;
         }
         else{tiempodefin = System.currentTimeMillis();
       
         }
         // Only whole cadences are added. With a cadence of 2000 ms and 7500 ms elapsed,
         // (7500/2000)*2000 adds 6000.
         tiempototal = tiempototal + ((tiempodefin - tiempodeinicio)/cadenciaint)*cadenciaint;
         // Counted once: only a new Jugar ya sets a start again.
         tiempodeinicio = 0;
         if(tiempototal<0){tiempototal=0;}
         if((int)tiempototal/cadenciaint==0)
     	MyStartButton.setImageResource(R.drawable.selector5);
         else
         MyStartButton.setImageResource(R.drawable.selector3);
    	
    	 // The texts are rebuilt from empty on every resume, so cards are never appended twice.
    	 orostext=null;
    	orostext="";
    	copastext=null;
    	copastext="";
    	espadastext=null;
    	espadastext="";
    	bastostext=null;
    	bastostext="";
    	// The cast applies to tiempototal before the division. With 6000 ms and a 2000 ms cadence,
    	// the result is 3.
    	indicetemp=(int)tiempototal/cadenciaint;
    	if (indicetemp>39)
    	{
    		indicetemp=39;
    	}
    	
        if(tiempototal!=0)
    	  { 		
    	    
    		// The loop is inclusive, so indicetemp 3 lists entries 0 to 3, four cards.
    		for(int t=0;t<=indicetemp;t++)
        	{
        		// Values 1 to 7 print as themselves, and 8 to 10 print plus two, so 9 prints 11.
        		// The other ranges subtract 10, 20 or 30 in the same way, or 8, 18 or 28 for the
        		// top three, so 18 prints 10 and 40 prints 12.
        		if(ordendecartas[t]<11)
            	{
            		if(ordendecartas[t]<8)
            		{orostext=orostext+Integer.toString(ordendecartas[t])+", ";
            		}
            		else {orostext=orostext+Integer.toString(ordendecartas[t]+2)+", ";
            		}
            	}
            	else if(ordendecartas[t]<21 && ordendecartas[t]>10)
            	{
            	  if(ordendecartas[t]<18)
            	  {copastext=copastext+Integer.toString(ordendecartas[t]-10)+", ";
            	  }
            	  else {copastext=copastext+Integer.toString(ordendecartas[t]-8)+", ";
    	      	}
            	}
            	else if(ordendecartas[t]<31 && ordendecartas[t]>20)  
            	  {
            		if(ordendecartas[t]<28)
              	  {espadastext=espadastext+Integer.toString(ordendecartas[t]-20)+", ";
              	  }
              	  else {espadastext=espadastext+Integer.toString(ordendecartas[t]-18)+", ";
      	      	  }
            	  }
            	  else if(ordendecartas[t]<38)
            	  {
            		bastostext=bastostext+Integer.toString(ordendecartas[t]-30)+", ";
            	  }
            	  else {bastostext=bastostext+Integer.toString(ordendecartas[t]-28)+", ";
    	      	  }
        	}}
    	
    	TextView orosSalidos = (TextView)findViewById(R.id.cadenadeoros);
    	orosSalidos.setText(orostext);
    	TextView copasSalidos = (TextView)findViewById(R.id.cadenadecopas);
    	copasSalidos.setText(copastext);
    	TextView espadasSalidos = (TextView)findViewById(R.id.cadenadeespadas);
    	espadasSalidos.setText(espadastext);
    	TextView bastosSalidos = (TextView)findViewById(R.id.cadenadebastos);
    	bastosSalidos.setText(bastostext);
     }
     @Override
     public void onPause() {
 		super.onPause();
 		
 		// tiempodeinicio is zero here unless the start button has just set it, so each launch's
 		// time is counted once.
 		SharedPreferences.Editor ed = mPrefs.edit();
 			ed.putLong("tinic",tiempodeinicio);
 			ed.putLong("ttotal",tiempototal);
 			ed.commit();
 		}
    
}
