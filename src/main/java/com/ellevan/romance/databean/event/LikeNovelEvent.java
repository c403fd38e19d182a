/*
 * An event holding one like response in a mutable slot, null until setMInfo is called.
 */
package com.ellevan.romance.databean.event;

import com.ellevan.romance.databean.NovelLikeResponse;

public class LikeNovelEvent {
    private NovelLikeResponse mInfo;

    public NovelLikeResponse getMInfo() {
        return mInfo;
    }

    public void setMInfo(NovelLikeResponse mInfo) {
        this.mInfo = mInfo;
    }
}
