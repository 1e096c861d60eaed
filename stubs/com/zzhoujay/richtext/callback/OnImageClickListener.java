// Replacement of RichText's OnImageClickListener (com.zzhoujay.richtext): a tap on the position-th
// image, with every image's src in document order.
package com.zzhoujay.richtext.callback;

import java.util.List;

public interface OnImageClickListener {
    void imageClicked(List<String> imageUrls, int position);
}
