/*
 * Follows the user's path through the app under Robolectric: each test clicks a button, takes the
 * intent that the screen started, and builds the next screen from that intent, from the main
 * screen to the card screen to the table. Time runs only when espera idles the main looper.
 * enLaMesa pauses the card screen while that time passes, which is how a stay at the table is
 * simulated. Cards are the ints 1 to 40. palo and rango split a card into suit and rank indexes,
 * and these name the drawable and raw resources that are looked up by reflection.
 */
package es.welnonex.pokinodroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

/** Jobs 2 to 8 of PROJECT.md, each screen started from the intent that the one before sent. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "es.welnonex.pokinodroid")
public class JobsTest {

    /**
     * Suit names in the order of palo's index, so card 1 to 10 is oros and 31 to 40 is bastos.
     */
    private static final String[] PALOS = {"oros", "copas", "espadas", "bastos"};
    /**
     * Ranks of the ten cards in a suit, indexed by rango; a suit has no 8 or 9.
     */
    private static final int[] NUMEROS = {1, 2, 3, 4, 5, 6, 7, 10, 11, 12};
    private static final String[] NOMBRES = {"as", "dos", "tres", "cuatro", "cinco", "seis", "siete", "diez", "once", "doce"};
    /**
     * The per-suit list TextViews, in the same order as PALOS.
     */
    private static final int[] LISTAS = {R.id.cadenadeoros, R.id.cadenadecopas, R.id.cadenadeespadas, R.id.cadenadebastos};

    // jobs 2 and 3: pick the pace, Jugar
    @Test
    public void jugarSendsThePickedPaceAndAWholeShuffledDeckOnEachPress() {
        PokinoDoidActivity main = Robolectric.buildActivity(PokinoDoidActivity.class).setup().get();
        Spinner ritmo = main.findViewById(R.id.widget32);
        List<Object> opciones = new ArrayList<>();
        for (int i = 0; i < ritmo.getCount(); i++) {
            opciones.add(ritmo.getItemAtPosition(i));
        }
        assertEquals(Arrays.asList("4", "5", "6", "7", "8"), opciones);
        // Position 2 is "6", which is why the extra below is 6.0.
        ritmo.setSelection(2);
        // Lets the selection event, which is posted to the main looper, run before Jugar is
        // pressed.
        espera(100);

        Intent primera = pulsa(main, R.id.widget31);
        assertEquals(SacadoDeCartasActivity.class.getName(), primera.getComponent().getClassName());
        assertEquals(6.0, primera.getDoubleExtra("cadenciadoub", 0), 0);
        // the extra is the screen's own array: copy it before the second press
        assertBarajaEntera(primera.getIntArrayExtra("arraycartasput").clone());
        // A second press must deal a full 40-card deck again.
        assertBarajaEntera(pulsa(main, R.id.widget31).getIntArrayExtra("arraycartasput"));
    }

    // job 4
    @Test
    public void instruccionesOpensTheInstructionsScreen() {
        PokinoDoidActivity main = Robolectric.buildActivity(PokinoDoidActivity.class).setup().get();
        Intent intent = pulsa(main, R.id.widget33);
        assertEquals(InstruccionesActivity.class.getName(), intent.getComponent().getClassName());
        Activity instrucciones = Robolectric.buildActivity(InstruccionesActivity.class, intent).setup().get();
        ViewGroup contenido = instrucciones.findViewById(android.R.id.content);
        TextView texto = (TextView) ((ScrollView) contenido.getChildAt(0)).getChildAt(0);
        assertTrue(texto.getText().toString().contains("Jugar ya"));
    }

    // jobs 5 and 6: the cards dealt so far, Jugar ya
    @Test
    public void eachReturnListsTheCardsShownBySuitAndJugarYaStopsAfterTheLast() {
        Intent enviada = jugar();
        // Cloned so the expected order survives the screen's later use of the array.
        int[] orden = enviada.getIntArrayExtra("arraycartasput").clone();
        ActivityController<SacadoDeCartasActivity> controller =
                Robolectric.buildActivity(SacadoDeCartasActivity.class, enviada).setup();
        SacadoDeCartasActivity sacado = controller.get();
        // An ultima of -1 skips every card, so all four lists must be empty.
        assertListas(sacado, orden, -1);
        assertBoton(sacado, R.drawable.selector5);

        Intent mesa = pulsa(sacado, R.id.myStartButton);
        assertEquals(MesaActivity.class.getName(), mesa.getComponent().getClassName());
        // The first pace of 4 s gives one card every 4000 ms.
        assertEquals(4000, mesa.getIntExtra("separacarta", 0));
        assertArrayEquals(orden, mesa.getIntArrayExtra("arraycartasput2"));
        // Nothing has been played at the table yet, so the accumulated time starts at 0.
        assertEquals(0, mesa.getLongExtra("tacumulado", -1));

        // With a card every 4000 ms from time 0, 10000 ms covers the cards at 0, 4000 and 8000. So
        // indexes 0 to 2 are listed below, and the accumulated time sent next is 8000.
        enLaMesa(controller, 10000); // two and a half intervals
        controller.pause().resume(); // back again without Jugar ya: nothing more is dealt
        controller.recreate(); // turned: the game goes on
        sacado = controller.get();
        assertListas(sacado, orden, 2);
        assertBoton(sacado, R.drawable.selector3);
        assertEquals(8000, pulsa(sacado, R.id.myStartButton).getLongExtra("tacumulado", -1));

        // 160000 ms is more than the rest of the 40 cards need, so every index up to 39 is listed.
        enLaMesa(controller, 40 * 4000);
        assertListas(sacado, orden, 39);
        // After the last card, Jugar ya starts no screen, so the next started intent is null.
        assertNull(pulsa(sacado, R.id.myStartButton));
    }

    // job 7
    @Test
    public void salirClosesTheScreen() {
        SacadoDeCartasActivity sacado = Robolectric.buildActivity(SacadoDeCartasActivity.class, jugar()).setup().get();
        sacado.findViewById(R.id.volverButton).performClick();
        assertTrue(sacado.isFinishing());
    }

    // job 8: the table
    @Test
    public void tableShowsAndSpeaksFromTheFirstCardNotYetShownUntilParar() throws Exception {
        // each clip that plays, by its player (the stand-in may run an event twice)
        Map<MediaPlayer, Integer> sonadas = new LinkedHashMap<>();
        // Gives every clip a 1000 ms length and an event 1 ms in that records the player's source
        // resource. putIfAbsent keeps one entry per player, so the map grows by one for each clip
        // that actually starts.
        ShadowMediaPlayer.setMediaInfoProvider(fuente -> {
            MediaInfo info = new MediaInfo(1000, 0);
            info.scheduleEventAtOffset(1, (player, shadow) -> sonadas.putIfAbsent(player, shadow.getSourceResId()));
            return info;
        });
        ActivityController<SacadoDeCartasActivity> controller =
                Robolectric.buildActivity(SacadoDeCartasActivity.class, jugar()).setup();
        pulsa(controller.get(), R.id.myStartButton);
        // As in the test above, 10000 ms at the table moves the accumulated time sent by the next
        // press to 8000.
        enLaMesa(controller, 10000);
        Intent intent = pulsa(controller.get(), R.id.myStartButton);
        int[] orden = intent.getIntArrayExtra("arraycartasput2");

        ActivityController<MesaActivity> mesa =
                Robolectric.buildActivity(MesaActivity.class, intent).setup().windowFocusChanged(true);
        AnimationDrawable cartas = (AnimationDrawable) mesa.get().findViewById(R.id.widget88).getBackground();
        assertTrue(cartas.isOneShot());
        assertTrue(cartas.isRunning());
        // 38 frames, one for each card from index 2 to 39 of the dealt order, each shown for 4000
        // ms.
        assertEquals(38, cartas.getNumberOfFrames());
        for (int i = 0; i < 38; i++) {
            assertEquals(imagen(orden[i + 2]), shadowOf(cartas.getFrame(i)).getCreatedFromResId());
            assertEquals(4000, cartas.getDuration(i));
        }

        // 50 ms in, only the first card's clip has started; 4000 ms in, the second card's clip has
        // joined it.
        espera(50);
        assertEquals(Arrays.asList(voz(orden[2])), new ArrayList<>(sonadas.values()));
        espera(3950);
        assertEquals(Arrays.asList(voz(orden[2]), voz(orden[3])), new ArrayList<>(sonadas.values()));

        // After Parar and the screen's destruction, five more intervals pass, and the count must
        // stay at the two clips already heard.
        mesa.get().findViewById(R.id.widget81).performClick();
        assertTrue(mesa.get().isFinishing());
        mesa.pause().stop().destroy();
        espera(5 * 4000);
        assertEquals(2, sonadas.size());
    }

    /** The main screen at its first pace, 4 s, after Jugar: the intent it sent. */
    private static Intent jugar() {
        // The spinner starts on its first item, so this intent carries the 4 s pace.
        return pulsa(Robolectric.buildActivity(PokinoDoidActivity.class).setup().get(), R.id.widget31);
    }

    private static Intent pulsa(Activity activity, int boton) {
        activity.findViewById(boton).performClick();
        // Returns null when the click started no screen; the call also consumes the intent it
        // returns.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void espera(long ms) {
        // Runs every main-looper task that falls due within ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The cards screen paused while ms pass at the table, then back. */
    private static void enLaMesa(ActivityController<SacadoDeCartasActivity> sacado, long ms) {
        sacado.pause();
        espera(ms);
        sacado.resume();
    }

    private static int palo(int carta) {
        // For example, card 23 gives suit 2, espadas, and rank 2, the 3.
        return (carta - 1) / 10;
    }

    /** The card's place in its suit, 0 to 9. */
    private static int rango(int carta) {
        return (carta - 1) % 10;
    }

    private static int imagen(int carta) throws Exception {
        // For card 23 this is the drawable field espadas_3.
        return recurso(R.drawable.class, PALOS[palo(carta)] + "_" + NUMEROS[rango(carta)]);
    }

    private static int voz(int carta) throws Exception {
        // For card 23 this is the raw field tresdeespadas.
        return recurso(R.raw.class, NOMBRES[rango(carta)] + "de" + PALOS[palo(carta)]);
    }

    private static int recurso(Class<?> tipo, String nombre) throws Exception {
        // The fields are static, so the instance passed is null.
        return tipo.getField(nombre).getInt(null);
    }

    private static void assertBarajaEntera(int[] orden) {
        // Sorted on a copy so the caller's dealt order is not reordered. Sorted 1 to 40 means each
        // card appears exactly once.
        int[] ordenada = orden.clone();
        Arrays.sort(ordenada);
        for (int i = 0; i < 40; i++) {
            assertEquals(i + 1, ordenada[i]);
        }
    }

    /** The four lists hold, by suit and in dealt order, the cards up to index ultima. */
    private static void assertListas(Activity sacado, int[] orden, int ultima) {
        String[] esperado = {"", "", "", ""};
        for (int t = 0; t <= ultima; t++) {
            // Each card adds its rank and ", " to its suit's text in dealt order. For example,
            // cards 23 then 21 give "3, 1, " for espadas.
            esperado[palo(orden[t])] += NUMEROS[rango(orden[t])] + ", ";
        }
        for (int p = 0; p < 4; p++) {
            assertEquals(esperado[p], ((TextView) sacado.findViewById(LISTAS[p])).getText().toString());
        }
    }

    private static void assertBoton(Activity sacado, int selector) {
        ImageButton boton = sacado.findViewById(R.id.myStartButton);
        assertEquals(selector, shadowOf(boton.getDrawable()).getCreatedFromResId());
    }
}
