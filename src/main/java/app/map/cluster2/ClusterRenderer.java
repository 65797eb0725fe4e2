/*
 * Renders map clusters as bitmap icons. The constructor builds one reusable icon view: a padded
 * label inside a RotationLayout, over a bubble ringed in half-transparent white. createClusterIcon
 * rounds a cluster's size to a bucket, tints the bubble for that bucket, draws the view into a
 * bitmap and caches the descriptor per bucket. Other methods attach click listeners to the
 * manager's marker collections, find the nearest point within the clustering algorithm's maximum
 * distance, and copy marker titles and snippets into marker options.
 */
package app.map.cluster2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import app.geo.ClusterPoint;
import app.map.cluster.Cluster;
import app.map.cluster.ClusterManager;
import app.map.model.MarkerInfo;
import app.map.view.ClusterIconView;
import app.maps.MarkerListenerGroup;
import app.ui.animation.ArrayCache;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.messaging.z_2;
import com.google.maps.android.ui.RotationLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClusterRenderer {

    public final ArrayCache renderedClusters = new ArrayCache(14);

    public final ClusterManager clusterManager;
    public final ClusterUpdateHandler clusterListener = new ClusterUpdateHandler(this);

    public float zoomLevel;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Set visibleMarkers;
    /**
     * A set view over a ConcurrentHashMap, so concurrent adds and removes need no outside locking.
     */
    public Set activeMarkers = Collections.newSetFromMap(new ConcurrentHashMap());
    /**
     * Ascending size thresholds used by createClusterIcon. The first is also the bound below which
     * the exact count is shown.
     */
    public static final int[] BUCKETS = {10, 20, 50, 100, 200, 500, 1000};
    /**
     * Maps a bucketed size to its BitmapDescriptor, so each bucket's bitmap is drawn only once.
     */
    public final SparseArray iconCache = new SparseArray();
    /**
     * One shared drawable whose paint colour is overwritten before each new icon is drawn. Cached
     * icons keep the colour they were drawn with.
     */
    public final ShapeDrawable bubbleDrawable;
    public final ArrayCache clusterCache = new ArrayCache(14);
    public final boolean animate;
    public final long animationDuration;
    public final int minClusterSize = 4;
    public final z_2 iconGenerator;
    public static final DecelerateInterpolator INTERPOLATOR = new DecelerateInterpolator();
    public final GoogleMap map;

    public ClusterRenderer(
            Context context,
            GoogleMap map,
            ClusterManager clusterManager
    ) {

        this.map = map;

        this.animate = true;
        this.animationDuration = 300L;

        // The pixel sizes below scale with density. At density 2.0, the padding is 24 px and the
        // ring inset is 6 px.
        float density = context.getResources().getDisplayMetrics().density;

        iconGenerator = new z_2(context);
        ClusterIconView clusterIconView = new ClusterIconView(context);
        clusterIconView.offsetTop = 0;
        clusterIconView.offsetLeft = 0;

        // -2 is WRAP_CONTENT for both width and height.
        clusterIconView.setLayoutParams(
                new ViewGroup.LayoutParams(-2, -2)
        );
        // The same id is used just below to look the view up again inside the rotation layout.
        clusterIconView.setId(2131361968);

        int padding = (int)(12.0F * density);
        clusterIconView.setPadding(padding, padding, padding, padding);

        RotationLayout rotationLayout = (RotationLayout) iconGenerator.d;
        // Clearing the layout first leaves the icon view as its only child.
        rotationLayout.removeAllViews();
        rotationLayout.addView(clusterIconView);

        View labelView = rotationLayout.findViewById(2131361968);
        TextView label;
        // label is null when the found view is not a TextView, and later style and text calls
        // check for that.
        if (labelView instanceof TextView) {
            label = (TextView) labelView;
        } else {
            label = null;
        }
        iconGenerator.e = label;
        if (label != null) {
            label.setTextAppearance(context, 2132084361);
        }

        OvalShape bubbleShape = new OvalShape();
        this.bubbleDrawable = new ShapeDrawable(bubbleShape);

        OvalShape outerShape = new OvalShape();
        ShapeDrawable outerDrawable = new ShapeDrawable(outerShape);
        // The 0x80 alpha makes this outer oval half-transparent white.
        outerDrawable.getPaint().setColor(0x80ffffff);

        Drawable[] layers = new Drawable[]{outerDrawable, bubbleDrawable};
        LayerDrawable layered = new LayerDrawable(layers);

        int inset = (int)(3.0F * density);
        // Insetting layer 1, the bubble, lets the outer oval show as a ring of that width around
        // it.
        layered.setLayerInset(1, inset, inset, inset, inset);

        iconGenerator.J(layered);

        this.clusterManager = clusterManager;
    }

    public final void bindClusterListeners() {

        // Item markers get three different listener types, while all three cluster-marker
        // listeners are RendererMarkerListener instances. Both collections must already exist on
        // clusterManager.
        MarkerListenerGroup markerListeners =
                clusterManager.markerCollection;

        markerListeners.markerClickListener = new ItemMarkerClickListener(this);
        markerListeners.infoWindowClickListener = new ItemInfoWindowClickListener(this);
        markerListeners.infoWindowLongClickListener = new RendererMarkerListener(this);

        MarkerListenerGroup clusterListeners =
                clusterManager.clusterMarkerCollection;

        clusterListeners.markerClickListener = new RendererMarkerListener(this);
        clusterListeners.infoWindowClickListener = new RendererMarkerListener(this);
        clusterListeners.infoWindowLongClickListener = new RendererMarkerListener(this);
    }

    // Returns the point closest to the given one within the algorithm's maximum distance, or null.
    public static ClusterPoint findNearestCluster(ClusterRenderer renderer, ArrayList clusters, ClusterPoint point) {
        if (clusters == null) {
            return null;
        } else if (clusters.isEmpty()) {
            return null;
        } else {
            int radius = renderer.clusterManager.algorithmHolder.algorithm.delegate.maxDistance;
            // Squared distances avoid square roots. With a maxDistance of 100, the starting
            // threshold is 10000.
            double distanceThresholdSquared = (double)(radius * radius);
            ClusterPoint nearest = null;

            for (ClusterPoint cluster : (ArrayList<ClusterPoint>) clusters) {
                double dx = cluster.x - point.x;
                double dy = cluster.y - point.y;
                double distanceSquared = (dx * dx) + (dy * dy);


                // The threshold shrinks to each new best distance, so the result is the closest
                // point strictly inside the radius, and the first of equal distances wins. Example
                // from (0,0): (30,40) gives 2500 and becomes nearest, then (60,80) gives 10000 and
                // is skipped.
                if (distanceSquared < distanceThresholdSquared) {
                    distanceThresholdSquared = distanceSquared;
                    nearest = cluster;
                }
            }

            return nearest;
        }
    }

    public final BitmapDescriptor createClusterIcon(Cluster cluster) {
        int count = cluster.getSize();

        // Rounds the size down to a bucket so that icons can be cached per bucket.
        if (count > BUCKETS[0]) {
            // Example: 37 fails 37 < 20, then passes 37 < 50, so it becomes 20. 1500 passes no
            // test and becomes 1000. Sizes up to 10 are left unchanged.
            int i = 0;

            while(true) {
                if (i < 6) {
                    if (count < BUCKETS[i + 1]) {
                        count = BUCKETS[i];
                        break;
                    }
                    ++i;
                    continue;
                }
                count = BUCKETS[6];
                break;
            }
        }

        BitmapDescriptor cachedIcon = (BitmapDescriptor)this.iconCache.get(count);

        if (cachedIcon == null) {

            Paint paint = this.bubbleDrawable.getPaint();
            // Example: bucket 20 gives 280, a ratio of 78400/90000 ≈ 0.87 and a hue of about 192.
            // Bucket 100 gives a hue of about 98, and sizes of 300 or more give hue 0.
            float clampedCount = 300.0F - Math.min((float)count, 300.0F);

            // Larger clusters move the hue from blue towards red.
            float ratio = clampedCount * clampedCount / 90000.0F;
            float hue = ratio * 220.0F;
            paint.setColor(Color.HSVToColor(new float[]{hue, 1.0F, 0.6F}));

            TextView label = (TextView) iconGenerator.e;
            if (label != null) {
                // Applies the same text appearance as the constructor before the new text is set.
                label.setTextAppearance((Context) iconGenerator.b, 2132084361);
            }

            // Only sizes below 10 show the exact number. Size 10 and every larger bucket get a
            // "+", for example "20+".
            String iconText = (count < BUCKETS[0]) ? String.valueOf(count) : (count + "+");

            TextView textView = (TextView) iconGenerator.e;
            if (textView != null) {
                textView.setText(iconText);
            }

            // Mode 0 is UNSPECIFIED, so the container measures to its own preferred size, and that
            // size becomes the bitmap size.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
            ViewGroup container = (ViewGroup) iconGenerator.c;

            container.measure(widthSpec, widthSpec);

            int w = container.getMeasuredWidth();
            int h = container.getMeasuredHeight();
            container.layout(0, 0, w, h);

            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // Colour 0 is fully transparent, so only the drawn bubble and text show on the map.
            bitmap.eraseColor(0);

            Canvas canvas = new Canvas(bitmap);
            container.draw(canvas);

            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            this.iconCache.put(count, descriptor);

            return descriptor;
        }

        return cachedIcon;
    }

    public void setMarkerTitleAndSnippet(MarkerInfo info, MarkerOptions options) {
        String title = info.title;
        String snippet = info.snippet;

        // When only the snippet is present, it is used as the title. When both are null, the
        // options are left unchanged.
        if (title != null && snippet != null) {
            options.title(title);
            options.snippet(snippet);
        } else if (title != null) {
            options.title(title);
        } else if (snippet != null) {
            options.title(snippet);
        }

    }
}
