/*
 * Shows a shuffled 40-card sequence received in the launching Intent, both as a one-shot frame
 * animation on the table image and as a spoken clip for each card. onCreate reads the card order,
 * the gap between cards and the elapsed time, and works out from the elapsed time which card to
 * begin at. It then builds one animation frame per remaining card and schedules the voice runnable
 * 50 ms later. That runnable reposts itself on the main-thread Handler, releasing the previous
 * MediaPlayer and creating the next one, until it passes index 39. The animation starts on the
 * first window focus, and the stop button or destruction cancels both sequences.
 */
package es.welnonex.pokinodroid;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class MesaActivity extends Activity implements Runnable{

	/**
	 * Holds one frame per card from indiceinicial to the end, each shown for separacion ms, and is
	 * set as the table image's background.
	 */
	AnimationDrawable secuenciaCartas; // para mostrar las cartas
	/**
	 * Replaced in onCreate by the "arraycartasput2" extra; each value is a card code from 1 to 40
	 * and its index is the deal order. Both loops read indices indiceinicial to 39, so the array
	 * needs at least 40 entries.
	 */
	int[] mazobarajado = new int[40];
	long tiempototal2;
	/**
	 * separacion is the gap between cards in milliseconds, indiceinicial is the first card index
	 * still to show, and iteravoz is the index of the card the voice runnable speaks next.
	 */
	int separacion, indiceinicial, iteravoz;
	/**
	 * Player for the clip being spoken; each run of the voice loop stops and releases the previous
	 * one before replacing it.
	 */
	private MediaPlayer mp;
	private boolean animacionIniciada;
	private Handler mHandler=new Handler();
	/**
	 * Voice loop run on mHandler: each run speaks mazobarajado[iteravoz], advances iteravoz and
	 * reposts itself until all 40 indices are done.
	 */
	private Runnable mMuestraMensaje=new Runnable(){
	    public void run() {
		// On the first run there is no earlier player from this sequence, so only later runs stop
		// and release the previous clip.
		if (iteravoz != indiceinicial ){
            mp.stop();
	        mp.release();
	    }
	    // Codes map by suit in blocks of ten: 1-10 oros, 11-20 copas, 21-30 espadas, 31-40 bastos.
	    // Inside a block the first seven codes are one to seven and the last three are ten, eleven
	    // and twelve, so code 28 plays the ten of espadas.
	    switch(mazobarajado[iteravoz]){    	
	
		case  1 : mp = MediaPlayer.create(MesaActivity.this, R.raw.asdeoros);
		    mp.start();
		    break;
		case  2: mp = MediaPlayer.create(MesaActivity.this, R.raw.dosdeoros);
		    mp.start();
		break;                              
		case  3: mp = MediaPlayer.create(MesaActivity.this, R.raw.tresdeoros);
		    mp.start();
		break;
		case  4: mp = MediaPlayer.create(MesaActivity.this, R.raw.cuatrodeoros);
		    mp.start();
		break;
		case  5: mp = MediaPlayer.create(MesaActivity.this, R.raw.cincodeoros);
		    mp.start();
		break;
		case  6: mp = MediaPlayer.create(MesaActivity.this, R.raw.seisdeoros);
		    mp.start();
		break;
		case  7: mp = MediaPlayer.create(MesaActivity.this, R.raw.sietedeoros);
		    mp.start();
		break;
		case  8: mp = MediaPlayer.create(MesaActivity.this, R.raw.diezdeoros);
		    mp.start();
		break;
		case  9: mp = MediaPlayer.create(MesaActivity.this, R.raw.oncedeoros);
		    mp.start();
		break;
		case  10: mp = MediaPlayer.create(MesaActivity.this, R.raw.docedeoros);
		    mp.start();
		break;
		case  11: mp = MediaPlayer.create(MesaActivity.this, R.raw.asdecopas);
		    mp.start();
		break;                              
		case  12: mp = MediaPlayer.create(MesaActivity.this, R.raw.dosdecopas);
		    mp.start();
		break;                              
		case  13: mp = MediaPlayer.create(MesaActivity.this, R.raw.tresdecopas);
		    mp.start();
		break;                            
		case  14: mp = MediaPlayer.create(MesaActivity.this, R.raw.cuatrodecopas);
		    mp.start();
		break;                            
		case  15: mp = MediaPlayer.create(MesaActivity.this, R.raw.cincodecopas);
		    mp.start();
		break;                            
		case  16: mp = MediaPlayer.create(MesaActivity.this, R.raw.seisdecopas);
		    mp.start();
		break;                       
		case  17: mp = MediaPlayer.create(MesaActivity.this, R.raw.sietedecopas);
		    mp.start();
		break;                       
		case  18: mp = MediaPlayer.create(MesaActivity.this, R.raw.diezdecopas);
		    mp.start();
		break;                     
		case  19: mp = MediaPlayer.create(MesaActivity.this, R.raw.oncedecopas);
		    mp.start();
		break;                       
		case  20: mp = MediaPlayer.create(MesaActivity.this, R.raw.docedecopas);
		    mp.start();
		break;                       
		case  21: mp = MediaPlayer.create(MesaActivity.this, R.raw.asdeespadas);
		    mp.start();
		break;                        
		case  22: mp = MediaPlayer.create(MesaActivity.this, R.raw.dosdeespadas);
		    mp.start();
		break;                      
		case  23: mp = MediaPlayer.create(MesaActivity.this, R.raw.tresdeespadas);
		    mp.start();
		break;                      
		case  24: mp = MediaPlayer.create(MesaActivity.this, R.raw.cuatrodeespadas);
		    mp.start();
		break;                      
		case  25: mp = MediaPlayer.create(MesaActivity.this, R.raw.cincodeespadas);
		    mp.start();
		break;                      
		case  26: mp = MediaPlayer.create(MesaActivity.this, R.raw.seisdeespadas);
		    mp.start();
		break;                      
		case  27: mp = MediaPlayer.create(MesaActivity.this, R.raw.sietedeespadas);
		    mp.start();
		break;                      
		case  28: mp = MediaPlayer.create(MesaActivity.this, R.raw.diezdeespadas);
		    mp.start();
		break;                      
		case  29: mp = MediaPlayer.create(MesaActivity.this, R.raw.oncedeespadas);
		    mp.start();
		break;                      
		case  30: mp = MediaPlayer.create(MesaActivity.this, R.raw.docedeespadas);
		    mp.start();
		break;                      
		case  31: mp = MediaPlayer.create(MesaActivity.this, R.raw.asdebastos);
		    mp.start();
		break;                      
		case  32: mp = MediaPlayer.create(MesaActivity.this, R.raw.dosdebastos);
		    mp.start();
		break;                      
		case  33: mp = MediaPlayer.create(MesaActivity.this, R.raw.tresdebastos);
		    mp.start();
		break;                      
		case  34: mp = MediaPlayer.create(MesaActivity.this, R.raw.cuatrodebastos);
		    mp.start();
		break;                      
		case  35: mp = MediaPlayer.create(MesaActivity.this, R.raw.cincodebastos);
		    mp.start();
		break;                      
		case  36: mp = MediaPlayer.create(MesaActivity.this, R.raw.seisdebastos);
		    mp.start();
		break;                      
		case  37: mp = MediaPlayer.create(MesaActivity.this, R.raw.sietedebastos);
		    mp.start();
		break;                      
		case  38: mp = MediaPlayer.create(MesaActivity.this, R.raw.diezdebastos);
		    mp.start();
		break;                      
		case  39: mp = MediaPlayer.create(MesaActivity.this, R.raw.oncedebastos);
		    mp.start();
		break;                      
		case  40: mp = MediaPlayer.create(MesaActivity.this, R.raw.docedebastos);
		    mp.start();
		break;                      
		    } 
	    iteravoz++;
	    // Drops any other queued copy so that only the post below stays pending.
	    mHandler.removeCallbacks(mMuestraMensaje);
	    if (iteravoz<40){
	    	// The first run happens 50 ms after onCreate and each later one separacion-50 ms after
	    	// the one before: with separacion 4000 the first clip plays at 50 ms and the second at
	    	// 4000 ms.
	    	mHandler.postDelayed(this,separacion-50);
	    }
	}   
	};
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mesa);
		
		// Expects three extras: "separacarta" as the gap in ms, "arraycartasput2" as the card
		// codes and "tacumulado" as the elapsed time in ms.
		Bundle bundle2 = getIntent().getExtras();
		separacion = bundle2.getInt("separacarta");

		mazobarajado = bundle2.getIntArray("arraycartasput2");
		//se pasa el tiempo a esperar segun la marca de tiempo del numero de cartas a mostrar
		tiempototal2=bundle2.getLong("tacumulado");
		
		Button MyStopButton = (Button) findViewById(R.id.widget81);
		MyStopButton.setOnClickListener(MyStopButtonOnClickListener);
		
		ImageView tapete = (ImageView)findViewById(R.id.widget88);
		//pone la foto de la carta
				
		//se inicializa aqui
		secuenciaCartas = new AnimationDrawable();
		// One-shot, so the animation halts on the last card instead of looping back to the first.
		secuenciaCartas.setOneShot(true);
		//la animacion se pone como fondo del tapete
		tapete.setBackgroundDrawable(secuenciaCartas);
		
		// Elapsed time divided by the gap, in integer division, gives the number of cards already
		// shown: tacumulado 13999 with separacion 4000 gives 3, so animation and voice begin at
		// index 3. separacion must be nonzero because it divides here.
		indiceinicial= (int)(tiempototal2/separacion);
	
				// Each code adds one frame of separacion ms, using the same suit mapping as the
				// voice, so code 8 shows oros_10. Codes outside 1 to 40 fall to default and add no
				// frame.
				for (int i=indiceinicial;i<40;i++){
					switch(mazobarajado[i])
					{
					case  1: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.oros_1), separacion);
					
					break;                              
					case  2: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.oros_2), separacion);
					
					break;                              
					case  3: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.oros_3), separacion);
					
					break;                             
					case  4: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.oros_4), separacion);
					
					break;                             
					case  5: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.oros_5), separacion);
					
					break;                             
					case  6: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.oros_6), separacion);
					
					break;                        
					case  7: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.oros_7), separacion);
					
					break;                        
					case  8: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.oros_10), separacion);
					
					break;                      
					case  9: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.oros_11), separacion);
					
					break;                        
					case  10: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.oros_12), separacion);
					
					break;                        
					case  11: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.copas_1), separacion);
					
					break;                        
					case  12: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.copas_2), separacion);
					
					break;                              
					case  13: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.copas_3), separacion);
					
					break;                             
					case  14: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.copas_4), separacion);
					
					break;                             
					case  15: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.copas_5), separacion);
					
					break;                             
					case  16: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.copas_6), separacion);
					
					break;                        
					case  17: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.copas_7), separacion);
					
					break;                        
					case  18: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.copas_10), separacion);
					
					break;                      
					case  19: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.copas_11), separacion);
					
					break;                        
					case  20: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.copas_12), separacion);
					
					break;                       
					case  21: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.espadas_1), separacion);
					
					break;                        
					case  22: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.espadas_2), separacion);
					
					break;                      
					case  23: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.espadas_3), separacion);
					
					break;                      
					case  24: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.espadas_4), separacion);
					
					break;                      
					case  25: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.espadas_5), separacion);
					
					break;                      
					case  26: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.espadas_6), separacion);
					
					break;                      
					case  27: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.espadas_7), separacion);

					break;                      
					case  28: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.espadas_10), separacion);
					
					break;                      
					case  29: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.espadas_11), separacion);
					
					break;                      
					case  30: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.espadas_12), separacion);
					
					break;                      
					case  31: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.bastos_1), separacion);
					
					break;                      
					case  32: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.bastos_2), separacion);

					break;                      
					case  33: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.bastos_3), separacion);

					break;                      
					case  34: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.bastos_4), separacion);
					
					break;                        
					case  35: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.bastos_5), separacion);
					
					break;                      
					case  36: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.bastos_6), separacion);
					
					break;                      
					case  37: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.bastos_7), separacion);

					break;                      
					case  38: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.bastos_10), separacion);
					
					break;                        
					case  39: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.bastos_11), separacion);
					
					break;                        
					case  40: secuenciaCartas.addFrame(getResources().getDrawable(R.drawable.bastos_12), separacion);

					break;                      
					default:  
					break;
					}
				}
		
					// Voice starts at the same card index as the animation.
					iteravoz=indiceinicial;
					// Clearing before posting leaves a single pending voice run.
					mHandler.removeCallbacks(mMuestraMensaje);
					// la voz arranca con 50 milisegundos de retardo
					mHandler.postDelayed(mMuestraMensaje,50);
					
	}
	
	@Override
	public void run() {
	    }
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the queued clip so no further card is spoken after the activity ends, and
        // stops the clip still playing.
        mHandler.removeCallbacks(mMuestraMensaje);
        if (mp != null) {
            mp.stop();
            mp.release();
        }
    }
   
	
	 @Override
	 public void onWindowFocusChanged(boolean hasFocus){
		    // AnimationDrawable cannot run before the window is attached, so it starts here rather
		    // than in onCreate, on the first focus change only: start() on a finished one-shot
		    // animation would begin again from the first card.
		    if (!animacionIniciada) {
		    	secuenciaCartas.start();
		    	animacionIniciada = true;
		    }
	}
	    View.OnClickListener MyStopButtonOnClickListener = new View.OnClickListener()
	    {
	        public void onClick(View v)
	        {
	        	// stop() freezes the current frame; finish() then leads to onDestroy, which
	        	// cancels the voice runnable and releases the player.
	        	secuenciaCartas.stop(); // para la animacion
	        	finish();
	        }
	    };
	       
}
