/*
 * Immutable timing of one karaoke word: its text plus start (skipHead) and end (skipTail) in whole
 * milliseconds, unlike the float times of the sentence whose words list holds it.
 */
package com.mibelio.custom_media_player.lyric;

/**
 * 卡拉OK歌词中的一个字，时间单位为毫秒。
 */
public class WordEntity {
    private final String text;
    private final int skipHead;
    private final int skipTail;

    public WordEntity(String text, int skipHead, int skipTail) {
        this.text = text;
        this.skipHead = skipHead;
        this.skipTail = skipTail;
    }

    public String getText() {
        return text;
    }

    public int getSkipHead() {
        return skipHead;
    }

    public int getSkipTail() {
        return skipTail;
    }
}
