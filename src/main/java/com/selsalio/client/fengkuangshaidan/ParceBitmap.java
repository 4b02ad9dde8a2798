/*
 * Wraps a Bitmap so it can be passed in a Parcel. writeToParcel uses the Bitmap's own parceling
 * and CREATOR rebuilds it with Bitmap.CREATOR, so both sides use one format.
 */
package com.selsalio.client.fengkuangshaidan;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ParceBitmap implements Parcelable {

    private Bitmap bitmap;
    public static final Parcelable.Creator<ParceBitmap> CREATOR = new Creator<ParceBitmap>() {
        @Override
        public ParceBitmap[] newArray(int size) {
            return new ParceBitmap[size];
        }
       
        @Override
        public ParceBitmap createFromParcel(Parcel source) {
            ParceBitmap dw = new ParceBitmap();
            dw.bitmap=Bitmap.CREATOR.createFromParcel(source);
            return dw;
        }
    };

    public ParceBitmap() {
       
    }

    public ParceBitmap(Bitmap bitmap) {
        super();
        this.bitmap = bitmap;
    }

    public Bitmap getDw() {
        return bitmap;
    }

    public void setDw(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 释放资源
     */
    public void recycle(){
        // Null or already recycled bitmaps are skipped, so repeated calls do nothing more.
        if(bitmap!=null&&!bitmap.isRecycled()){
            bitmap.recycle();
        }
    }
   
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // bitmap must be non-null here.
      bitmap.writeToParcel(dest, 0);
    }

}
