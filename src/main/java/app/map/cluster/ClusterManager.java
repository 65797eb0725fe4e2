/*
 * Connects a GoogleMap to clustering by implementing its camera-idle, marker-click and info-window
 * listeners. recluster cancels the current ClusterTask and starts a new one with the current zoom,
 * under a write lock. Because a cancelled AsyncTask normally skips onPostExecute, a task that has
 * been replaced does not deliver its clusters to the renderer. onCameraIdle calls recluster only
 * when the zoom changes. Clicks are forwarded to markerManager, and setRenderer swaps the renderer
 * and then reclusters.
 */
package app.map.cluster;

import G4.e_2;

import H4.j;

import I4.d_2;

import app.binding.common.SwitchRunnable;
import app.fragments.MarkerIconRenderer;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ClusterManager implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
    public final GoogleMap googleMap;
    public final I4.c_2 clusterMarkerCollection;
    public final I4.c_2 markerCollection;
    public final e_2 algorithmHolder;
    public final ReentrantReadWriteLock lock;
    public j renderer;
    public CameraPosition cameraPosition;
    public ClusterTask clusterTask;
    public final d_2 markerManager;

    public ClusterManager(k6.j componentContextWrapper, GoogleMap googleMap) {
        d_2 markerManager = new d_2();
        new HashMap();
        // markerManager's map and fields are assigned directly before it is shared with the two
        // collections below.
        markerManager.b = new HashMap();
        markerManager.a = googleMap;
        // The runnable is posted to the main looper, so it runs later on the main thread and not
        // inside this constructor.
        new Handler(Looper.getMainLooper()).post(new SwitchRunnable(markerManager, 6));
        this.lock = new ReentrantReadWriteLock();
        this.googleMap = googleMap;
        this.markerManager = markerManager;
        this.clusterMarkerCollection = new I4.c_2(markerManager);
        this.markerCollection = new I4.c_2(markerManager);
        this.renderer = new j(componentContextWrapper, googleMap, this);
        G4.b_2 itemTree = new G4.b_2();
        G4.d_2 algorithm = new G4.d_2(itemTree);
        // ClusterTask later reads holder.a as a ReentrantReadWriteLock and holder.b as this
        // algorithm built on itemTree.
        e_2 holder = new e_2(2);
        holder.b = algorithm;
        this.algorithmHolder = holder;
        this.clusterTask = new ClusterTask(this);
        // This is called last, after every field has been assigned, because the renderer was
        // constructed with this manager.
        this.renderer.c();
    }

    public final void recluster() {
        this.lock.writeLock().lock();
        try {
            // Interrupting cancel stops the old task. Its clusters then go to onCancelled instead
            // of onPostExecute and are dropped.
            this.clusterTask.cancel(true);
            ClusterTask clusterTask = new ClusterTask(this);
            this.clusterTask = clusterTask;
            // The zoom is the single Float parameter read as params[0]. THREAD_POOL_EXECUTOR lets
            // the new task start without waiting behind others on the serial executor.
            clusterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Float[]{Float.valueOf(this.googleMap.getCameraPosition().zoom)});
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    public final void setRenderer(MarkerIconRenderer markerIconRenderer) {
        this.renderer.getClass();
        this.renderer.getClass();
        // Both collections are reset, and the old renderer's manager has fields c, d and e of both
        // collections nulled, before the new renderer is installed.
        this.clusterMarkerCollection.a();
        this.markerCollection.a();
        ClusterManager clusterManager = this.renderer.c;
        clusterManager.markerCollection.e = null;
        clusterManager.markerCollection.c = null;
        clusterManager.markerCollection.d = null;
        clusterManager.clusterMarkerCollection.e = null;
        clusterManager.clusterMarkerCollection.c = null;
        clusterManager.clusterMarkerCollection.d = null;
        this.renderer = markerIconRenderer;
        markerIconRenderer.c();
        this.renderer.getClass();
        this.renderer.getClass();
        this.renderer.getClass();
        this.renderer.getClass();
        this.renderer.getClass();
        this.renderer.getClass();
        // Recomputes the clusters at the current zoom so the new renderer draws them.
        recluster();
    }

    @Override
    public final void onCameraIdle() {
        j markerIconRenderer = this.renderer;
        // The renderer receives the idle event first, but only if it implements the listener
        // itself.
        if (markerIconRenderer instanceof GoogleMap.OnCameraIdleListener) {
            ((GoogleMap.OnCameraIdleListener) markerIconRenderer).onCameraIdle();
        }
        GoogleMap googleMap = this.googleMap;
        googleMap.getCameraPosition();
        this.algorithmHolder.getClass();
        CameraPosition cameraPosition = this.cameraPosition;
        // Only a zoom change reclusters. Panning at the same zoom, for example 12.0 to 12.0, does
        // nothing. The first idle always reclusters because cameraPosition starts null.
        if (cameraPosition == null || cameraPosition.zoom != googleMap.getCameraPosition().zoom) {
            this.cameraPosition = googleMap.getCameraPosition();
            recluster();
        }
    }

    @Override
    public final void onInfoWindowClick(Marker marker) {
        // Both click callbacks pass the marker to markerManager. For marker clicks its boolean
        // result is returned to the map unchanged.
        this.markerManager.onInfoWindowClick(marker);
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        return this.markerManager.onMarkerClick(marker);
    }
}
