/*
 * Main menu: the start button resets and shuffles a Baraja, copies its 40 card codes in deal order
 * into an array and launches SacadoDeCartasActivity with that array and the cadence chosen in the
 * spinner. The other button opens InstruccionesActivity.
 */
package es.welnonex.pokinodroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;

/**
 * Saca una voz de cada carta del pokino
 */
public class PokinoDoidActivity extends Activity implements View.OnClickListener{
	  
	private ImageButton comenzar, instruc;
	private Spinner cadencia; 
	/**
	 * Chosen cadence; it starts at 3.0 and becomes 4.0 to 8.0 once the spinner reports a
	 * selection.
	 */
	private Double cadenciaspin;
	Baraja espanola = new Baraja();
	int[] arraydecartas = new int[40];
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        comenzar=(ImageButton)findViewById(R.id.widget31);
        instruc=(ImageButton)findViewById(R.id.widget33);
        cadenciaspin = 3.0;
        cadencia=(Spinner)findViewById(R.id.widget32);
        
        final String[] tiempo = new String[] { "4","5","6","7","8"};
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.my_spinner_style, tiempo);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  

        cadencia.setAdapter(adapter);
        cadencia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        	@Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        		// position indexes tiempo, so position 2 gives "6", parsed to 6.0.
        		cadenciaspin = Double.valueOf(tiempo[position]);
        		System.out.println("cartas"+ String.valueOf(cadenciaspin));
            }
        	
        	@Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        	
        });

        comenzar.setOnClickListener(this);
        instruc.setOnClickListener(this);
    }
    public void onClick(View v){
    	if (v.getId() == R.id.widget31){
    		// Each shuffle marks all 40 cards as drawn, so without this reset a second press would
    		// find no undrawn card and walk past the end of the deck.
    		espanola.reseteoBaraja();
			espanola.barajoBaraja();
			// arraydecartas is reused on every press; it receives codes 1 to 40, each once, in
			// shuffled order.
			for (int i=0;i<40;i++){
					arraydecartas[i]= espanola.getCarta(i);
			}
			Bundle bundle = new Bundle();
			bundle.putDouble("cadenciadoub", cadenciaspin);
			bundle.putIntArray("arraycartasput", arraydecartas);
			
			Intent intent = new Intent(this,SacadoDeCartasActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);

    	}else if (v.getId()== R.id.widget33){
    		Intent intent = new Intent(this,InstruccionesActivity.class);
			startActivity(intent);
    	}
    }
}
