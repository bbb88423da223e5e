/*
 * Makes a text range clickable for a user id, opening that user's card in the current room and
 * drawing the range in a resource color without underline.
 */
package com.duowan.voice.room.chat.view.viewholder;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.duowan.voice.videochat.R;
import com.duowan.voice.zeus.ZeusRoom;
import app.log2.Log2;

import tv.athena.util.AppContext;

class UidClickableSpan extends ClickableSpan {
    public static String TAG = "ExpendClickableSpan";

    public long uid;
    public int colorResId;

    public UidClickableSpan() {
        super();
    }

    public void setColorResId(int colorResId) {
        this.colorResId = colorResId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public void onClick(View view) {
        // Ids of zero or below ignore the click.
        if (uid > 0) {
            try {
                Log2.info(TAG, "onClick span uid = " + uid);
                Object object = view.getTag(R.id.id_click_uid);
                // A non-null tag on the view suppresses the card for this one click; the tag is
                // cleared below so the next click opens it.
                if (object == null) {
                    ZeusRoom.INSTANCE.findRoomUserInfoComponent().showUserCard(uid, 2);
                }
                view.setTag(R.id.id_click_uid, null);
            } catch (Throwable th) {
                // Failures are logged and swallowed so a click never throws.
                Log2.info(TAG, "error e= " + th.toString());
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(AppContext.context, colorResId));
        ds.setUnderlineText(false);
    }

}
