package app.media;

import com.ixnero.foundhygienecity.merchants.adapter.MediaSelectorAdapter;

/**
 * The upload in progress whose item UploadProgressTask updates.
 */
public interface UploadOwner {
    MediaSelectorAdapter.MediaSelectorItem getItem();
}
