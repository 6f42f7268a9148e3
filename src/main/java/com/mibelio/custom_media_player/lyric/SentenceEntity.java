/*
 * Holds one timed lyric line: its text, an optional translation, a type label, start and end times
 * as float milliseconds, and optional per-word timings. The constructors chain, each adding a
 * field to the one before it; type has no setter, so only the four-argument constructor sets it.
 */
package com.mibelio.custom_media_player.lyric;

import java.util.List;

/**
 * 一句歌词，时间单位为毫秒。
 */
public class SentenceEntity {
    private String type;
    private String text;
    private String translate;
    /**
     * skipHead is the start and skipTail the end, and both stay 0 when no constructor or setter
     * gives them a value.
     */
    private float skipHead;
    private float skipTail;
    /**
     * Stays null until setWords is called, and getWords returns this same list rather than a copy.
     */
    private List<WordEntity> words;

    public SentenceEntity() {
    }

    public SentenceEntity(String text, float skipHead) {
        this.text = text;
        this.skipHead = skipHead;
    }

    public SentenceEntity(String text, float skipHead, float skipTail) {
        this(text, skipHead);
        this.skipTail = skipTail;
    }

    public SentenceEntity(String type, String text, float skipHead, float skipTail) {
        this(text, skipHead, skipTail);
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public float getSkipHead() {
        return skipHead;
    }

    public void setSkipHead(float skipHead) {
        this.skipHead = skipHead;
    }

    public float getSkipTail() {
        return skipTail;
    }

    public void setSkipTail(float skipTail) {
        this.skipTail = skipTail;
    }

    public List<WordEntity> getWords() {
        return words;
    }

    public void setWords(List<WordEntity> words) {
        this.words = words;
    }
}
