/*
 * Splash screen that shows its layout and, after 2500 ms, opens PokinoDoidActivity and finishes
 * itself. The delayed launch is cancelled in onPause and rescheduled in onResume, so it only fires
 * while the screen is in front.
 */
package es.welnonex.pokinodroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

public class PreviaActivity extends Activity implements Runnable{
	private Handler handler = new Handler();
	private ImageView cartaDroid;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.previa);
        cartaDroid = (ImageView)findViewById(R.id.cartaDroid);
        // lanza la pantalla principal a los 2500 milisegundos,
	    // cancelando antes cualquier lanzamiento pendiente
	    handler.removeCallbacks(mMuestraMensaje);
		handler.postDelayed(mMuestraMensaje,2500);
    }
    
    @Override
	public void run() {
    }
	
	private Runnable mMuestraMensaje = new Runnable() {
		public void run() {
			handler.removeCallbacks(mMuestraMensaje);
			Intent intentinic = new Intent(PreviaActivity.this,PokinoDoidActivity.class);
			startActivity(intentinic);
			finish();
		}	
	};
	 	
	 	/**
	 	 * onResume also follows onCreate, so on first start the 2500 ms count restarts here;
	 	 * removing first keeps only one launch pending.
	 	 */
	 	@Override
	    public void onResume() {
	        super.onResume();
	        // vuelve a programar el lanzamiento a los 2500 milisegundos
	        handler.removeCallbacks(mMuestraMensaje);
			handler.postDelayed(mMuestraMensaje,2500);
	        
	    }
	 	@Override
	    public void onPause() {
	        super.onPause();
	        handler.removeCallbacks(mMuestraMensaje);
	    }
	
}
