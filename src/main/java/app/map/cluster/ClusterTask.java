/*
 * AsyncTask that computes the cluster set for one zoom level on a background thread, queues the
 * two neighbouring levels if they are not yet cached, and hands the result to the renderer's
 * update handler on the main thread.
 */
package app.map.cluster;

import G4.d_2;
import G4.e_2;

import H4.h_2;

import android.os.AsyncTask;

import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ClusterTask extends AsyncTask {
    public final ClusterManager clusterManager;

    public ClusterTask(ClusterManager clusterManager) {
        this.clusterManager = clusterManager;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Float[] zoomLevels = (Float[]) params;
        // The holder's write lock covers the whole computation and is released in finally even if
        // E0 throws.
        e_2 clusterAlgorithmHolder = this.clusterManager.algorithmHolder;
        ((ReentrantReadWriteLock) clusterAlgorithmHolder.a).writeLock().lock();
        try {
            float floatValue = zoomLevels[0];
            d_2 distanceClusterAlgorithm = clusterAlgorithmHolder.b;
            Set clusters = distanceClusterAlgorithm.E0((int) floatValue);
            // The zoom is truncated to an int, for example 12.7 becomes level 12, so the
            // neighbours checked are 11 and 13.
            int i = (int) floatValue;
            // Precompute the neighbouring zoom levels when they are not cached yet
            if (distanceClusterAlgorithm.c.get(i + 1) == null) {
                distanceClusterAlgorithm.e.execute(new G4.c_2(i + 1, 0, distanceClusterAlgorithm));
            }
            if (distanceClusterAlgorithm.c.get(i - 1) == null) {
                distanceClusterAlgorithm.e.execute(new G4.c_2(i - 1, 0, distanceClusterAlgorithm));
            }
            return clusters;
        } finally {
            ((ReentrantReadWriteLock) clusterAlgorithmHolder.a).writeLock().unlock();
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        Set set = (Set) result;
        H4.i_2 clusterUpdateHandler = this.clusterManager.renderer.o;
        // The pending update is replaced under the handler's monitor, so a newer result overwrites
        // one not yet handled. sendEmptyMessage(0) then queues the handler to process it.
        synchronized (clusterUpdateHandler) {
            clusterUpdateHandler.b = new h_2(clusterUpdateHandler.c, set);
        }
        clusterUpdateHandler.sendEmptyMessage(0);
    }
}
