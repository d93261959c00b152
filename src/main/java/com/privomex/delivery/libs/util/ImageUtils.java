/*
 * Loads an image into an ImageView with Picasso and falls back to a drawable that depends on the
 * caller: a gray drawable for vendor logos, or a default profile drawable for delivery-person
 * photos.
 */
package com.privomex.delivery.libs.util;

import android.widget.ImageView;

import com.privomex.delivery.R;
import com.squareup.picasso.Picasso;

public class ImageUtils {

    public static void loadVendorLogo(String imageUrl, ImageView imageView) {
        loadImageIntoImageView(imageUrl, imageView, R.drawable.fm_gray);
    }

    public static void loadDeliveryBoyImage(String imageUrl, ImageView imageView) {
        loadImageIntoImageView(imageUrl, imageView, R.drawable.ic_default_profile);
    }

    private static void loadImageIntoImageView(String imageUrl, ImageView imageView, int defaultImgResId) {
        // With no URL, the fallback drawable itself is loaded. Otherwise it shows while the image
        // loads and replaces the image if the load fails.
        if (imageUrl == null || imageUrl.isEmpty()) {
            Picasso.get()
                    .load(defaultImgResId)
                    .placeholder(defaultImgResId)
                    .into(imageView);
        } else {
            Picasso.get()
                    .load(imageUrl)
                    .placeholder(defaultImgResId)
                    .error(defaultImgResId)
                    .into(imageView);
        }
    }

}
