/*
 * Shows a screen whose whole content is the instrucciones layout, set once when the activity is
 * created.
 */
package es.welnonex.pokinodroid;

import android.app.Activity;
import android.os.Bundle;

/**
 * Muestra las instrucciones de uso
 */
public class InstruccionesActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instrucciones);
    }
}
