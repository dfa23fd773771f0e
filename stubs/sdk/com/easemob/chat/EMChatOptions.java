// Stand-in for the Easemob chat SDK 2.x, written for this project; not the library itself.
package com.easemob.chat;

/** The chat notification settings (one shared instance, EMChatManager.getChatOptions()). */
public class EMChatOptions {
    private boolean noticedBySound = true;
    private boolean noticedByVibrate = true;
    private boolean useSpeaker = true;
    private boolean useRoster;

    public boolean getNoticedBySound() {
        return noticedBySound;
    }

    public void setNoticeBySound(boolean noticedBySound) {
        this.noticedBySound = noticedBySound;
    }

    public void setNoticedByVibrate(boolean noticedByVibrate) {
        this.noticedByVibrate = noticedByVibrate;
    }

    public void setUseSpeaker(boolean useSpeaker) {
        this.useSpeaker = useSpeaker;
    }

    public void setUseRoster(boolean useRoster) {
        this.useRoster = useRoster;
    }
}
