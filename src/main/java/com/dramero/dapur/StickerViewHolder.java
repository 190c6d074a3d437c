package com.dramero.dapur;

import android.widget.ImageView;

/**
 * Caches the ImageView so findViewById runs once per row view.
 */
class StickerViewHolder {
    ImageView imageView;                                                                            //deklarasi obyek disini agar bisa dipanggil oleh class lain/halaman lain
}
