/*
 * Turns LRC lines into a list of sentences in input order, attaching each "[CN]" line as the
 * translation of the sentence just before it. Null lines, empty lines and header tags are dropped.
 * A timed line always adds a sentence; when it lacks a trailing end stamp, it also sets the
 * previous sentence's tail 20 ms before its own start.
 */
package com.mibelio.custom_media_player.lyric.parser;

import com.mibelio.custom_media_player.lyric.SentenceEntity;

import java.util.ArrayList;
import java.util.List;

public class LrcLyricParser extends BaseLyricParser implements LyricParser {

    @Override
    public List<SentenceEntity> parserLyric(List<String> lines) {
        List<SentenceEntity> sentenceData = new ArrayList<>();
        for (String line : lines) {
            parserLine(line, sentenceData);
        }
        return sentenceData;
    }

    private void parserLine(String line, List<SentenceEntity> sentences) {
        if (line == null) {
            return;
        } else if (isLrcIgnoreLine(line)) {
            return;
        }

        if (line.isEmpty()) {
            return;
        }

        // Only lines with both a leading and a trailing stamp return true. A plain timed line is
        // added yet returns false, and since it starts with a digit stamp rather than "[CN]", the
        // check below leaves it alone.
        if (addSentence(line, sentences)) {
            return;
        }

        // A "[CN]" line that comes before any sentence is dropped.
        if (isCN(line) && sentences.size() > 0) {
            SentenceEntity sentence = sentences.get(sentences.size() - 1);
            sentence.setTranslate(line.substring(4));
        }
    }

    private boolean addSentence(String line, List<SentenceEntity> sentences) {
        // [00:37.65]<00:03.10><00:06.70>诶<00:09.99>小<00:13.17>可<00:16.44>小<00:19.95>歌
        String time = matchContentByRegex(line, "^\\[\\d+:\\d\\d.\\d+]");
        // The end stamp must close the line and have exactly two fraction digits, for example
        // "<00:19.95>".
        String endTime = matchContentByRegex(line, "<\\d+:\\d\\d.\\d\\d>$");

        if (time.length() > 1 && endTime.length() > 1) {
            // 带有延时的歌词
            int timestamps = calculateTime2Mills(time.substring(1, time.length() - 1));
            int end = calculateTime2Mills(endTime.substring(1, endTime.length() - 1));
            // The text is everything between the two stamps, so for the sample above the inner
            // word stamps stay in the text.
            SentenceEntity sentenceEntity = new SentenceEntity(line.substring(time.length(), line.length() - endTime.length()), timestamps, end);
            sentences.add(sentenceEntity);
            return true;
        } else if (time.length() > 1) {
            // [01:01.66]Almostheretothend
            int timestamps = calculateTime2Mills(time.substring(1, time.length() - 1));
            if (sentences.size() > 0) {
                // For example, "[01:01.66]" gives 61660, so the previous sentence's tail becomes
                // 61640; starts of 20 ms or less are used unchanged.
                sentences.get(sentences.size() - 1).setSkipTail(timestamps > 20 ? timestamps - 20 : timestamps);
            }

            SentenceEntity sentenceEntity = new SentenceEntity(line.substring(time.length()), timestamps);
            sentences.add(sentenceEntity);
            return false;
        }

        return false;
    }

}
