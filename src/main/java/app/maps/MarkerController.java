/*
 * Abstract base whose two Object fields, receiver and data, hold a different runtime type for each
 * feature, depending on which constructor ran. H reads receiver as a Context and data as a Class.
 * wrapMenuItem reads them as a Context and a j cache, and removeMarker reads data as a map from
 * markers to their MarkerGroup. The broadcast methods read receiver as a g_2 and data as an A_2.
 * Calling a method that does not match the constructor used can fail with ClassCastException, so
 * callers have to pair them.
 */
package app.maps;

import I1.q;
import I1.r_2;
import I1.w_2;

import J.a_2;

import J1.d_2;

import R4.g_2;

import S2.c_2;
import S2.n_2;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.MenuItem;

import com.google.android.gms.maps.model.Marker;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import i.A_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import m.s_2;

import t.j;

public abstract class MarkerController implements r_2
{
    public Object receiver;
    public Object data;

    public MarkerController(Context context)
    {
        this.receiver = context;
    }

    public MarkerController(T4.a_2 activity)
    {
        this.receiver = activity;
        this.data = new E1.g_2(activity);
    }

    public MarkerController(Context context, Class clazz)
    {
        this.receiver = context;
        this.data = clazz;
    }

    public MarkerController(A_2 callback)
    {
        this.data = callback;
    }

    /**
     * Fills data with size fresh n_2 entries; a size of zero or less leaves the list empty.
     */
    public MarkerController(int size)
    {
        this.data = new ArrayList();
        for (int i = 0; i < size; i++)
        {
            ((ArrayList) data).add(new n_2());
        }
    }

    public MarkerController() {}

    /**
     * The cast applies to value - min before the division, so the division is done in float. For
     * example, value 5, min 1 and max 8 give 0.5, and max 0 gives infinity or NaN instead of
     * throwing.
     */
    public static float fraction(int value, int min, int max)
    {
        return (float) (value - min) / max;
    }

    @Override
    public q H(w_2 factory)
    {
        // Needs the Context-and-Class constructor. Both loaders come from factory for the same
        // clazz, one keyed by File and one by Uri.
        Class clazz = (Class) data;
        q a = factory.a(File.class, clazz);
        q b = factory.a(Uri.class, clazz);
        return new d_2((Context) receiver, a, b, clazz);
    }

    public void unregisterReceiver()
    {
        // receiver must be null or a g_2 at this point.
        g_2 g = (g_2) receiver;
        if (g != null)
        {
            // Unregistering a receiver that is not registered throws IllegalArgumentException. It
            // is ignored here, so a repeated call just clears receiver again.
            try
            {
                ((A_2) data).k.unregisterReceiver(g);
            }
            catch (IllegalArgumentException ignored) {}

            // Cleared in either case, so registerReceiver builds a fresh g_2.
            receiver = null;
        }
    }

    public MenuItem wrapMenuItem(MenuItem menuItem)
    {
        if (menuItem instanceof a_2)
        {
            a_2 original = (a_2) menuItem;
            // The cache is created on first use.
            if ((j) data == null)
            {
                data = new j(0);
            }
            MenuItem wrapped = (MenuItem) ((j) data).get(original);
            // Each original item maps to a single wrapper, so repeated calls return the same s_2
            // instance.
            if (wrapped == null)
            {
                wrapped = new s_2((Context) receiver, original);
                ((j) data).put(original, wrapped);
            }
            return wrapped;
        }
        // Items that are not a_2 pass through unwrapped.
        return menuItem;
    }

    public abstract int getType();

    public abstract String decodeText() throws FormatException, NotFoundException;

    public abstract void handleResult(c_2 result);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void initialize();

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract IntentFilter createIntentFilter();

    public void removeMarker(Object marker)
    {
        MarkerGroup group = (MarkerGroup) ((HashMap) data).get(marker);
        // Acts only while the marker is still in its group's set, so an unknown or already removed
        // marker leaves everything unchanged.
        if (group != null && group.markers.remove(marker))
        {
            ((HashMap) group.host.b).remove(marker);
            Marker m = (Marker) marker;
            m.remove();
        }
    }

    public void registerReceiver()
    {
        // Dropping any earlier registration first keeps the same receiver from being registered
        // twice.
        unregisterReceiver();
        IntentFilter filter = createIntentFilter();
        // With no actions nothing is registered, and receiver stays null after the unregister call
        // above.
        if (filter.countActions() == 0)
        {
            return;
        }
        if ((g_2) receiver == null)
        {
            receiver = new g_2(this, 3);
        }
        ((A_2) data).k.registerReceiver((g_2) receiver, filter);
    }
}
