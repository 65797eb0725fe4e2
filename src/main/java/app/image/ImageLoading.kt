package app.image

import android.widget.ImageView
import com.bumptech.glide.RequestManager

/** Loads [url] into [imageView], showing [placeholder] meanwhile, on failure and for a blank url. */
fun RequestManager.loadImage(imageView: ImageView, url: String?, placeholder: Int) =
    ImageLoader.loadImage(this, imageView, url, placeholder)

/** Same as [loadImage]. */
fun RequestManager.load(imageView: ImageView, url: String?, placeholder: Int) =
    ImageLoader.loadImage(this, imageView, url, placeholder)
