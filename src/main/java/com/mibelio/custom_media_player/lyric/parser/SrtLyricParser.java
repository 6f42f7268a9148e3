/*
 * Reads SubRip subtitles line by line. A cue index after a blank line is skipped, a "start -->
 * end" line opens a new sentence with both times in milliseconds, and each following text line is
 * stripped of markup and appended to that sentence. Whether the previous line was blank is held in
 * an instance field, so one instance carries that state from line to line and from one parserLyric
 * call to the next.
 */
package com.mibelio.custom_media_player.lyric.parser;

import android.text.TextUtils;

import com.mibelio.custom_media_player.lyric.SentenceEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SrtLyricParser implements LyricParser {
    /**
     * Groups 1 to 5 hold the start time (whole, optional hours, minutes, seconds, optional
     * fraction), and groups 6 to 10 hold the end time in the same layout; calculateTime2Millis
     * reads them by offset.
     */
    private final Pattern srtTimeLinePattern = Pattern.compile("\\s*((?:(\\d+):)?(\\d+):(\\d+)(?:,(\\d+))?)\\s*-->\\s*((?:(\\d+):)?(\\d+):(\\d+)(?:,(\\d+))?)\\s*");
    /**
     * Matches the positioning codes {\an1} to {\an9}.
     */
    private final Pattern srtAlignmentPattern = Pattern.compile("\\{\\\\an[1-9]\\}");
    private final Pattern srtTagPattern = Pattern.compile("\\{\\\\.*?\\}");
    private final Pattern regexTagPattern = Pattern.compile("<[^>]*>");

    private boolean isLastLineEmpty = false;

    @Override
    public List<SentenceEntity> parserLyric(List<String> lines) {
        List<SentenceEntity> sentences = new ArrayList<>();
        for (String line : lines) {
            parserLine(line, sentences);
        }

        return sentences;
    }

    private void parserLine(String line, List<SentenceEntity> sentences) {
        // A bare number counts as a cue index only right after a blank line. The first index in a
        // file has no blank line before it, but with no sentence yet it is dropped further down.
        if (TextUtils.isEmpty(line)) {
            isLastLineEmpty = true;
            return;
        } else if (TextUtils.isDigitsOnly(line) && isLastLineEmpty) {
            // 4
            return;
        }

        isLastLineEmpty = false;
        Matcher timeline = srtTimeLinePattern.matcher(line);
        // matches needs the whole line, apart from surrounding spaces, to fit the pattern, so a
        // timeline with extra text after it is handled as subtitle text.
        if (timeline.matches()) {
            // 00:00:08,668 --> 00:00:09,969
            SentenceEntity sentence = new SentenceEntity();
            sentences.add(sentence);
            // Offset 1 reads groups 2 to 5 and offset 6 reads groups 7 to 10.
            sentence.setSkipHead(calculateTime2Millis(timeline, 1));
            sentence.setSkipTail(calculateTime2Millis(timeline, 6));
            return;
        }

        // Text that comes before the first timeline has no sentence to join and is dropped.
        if (sentences.size() > 0) {
            // Ah, that sounds like an over use of the pre-shutter, yes?
            SentenceEntity sentence = sentences.get(sentences.size() - 1);
            if (TextUtils.isEmpty(sentence.getText())) {
                sentence.setText(filterContentTag(line));
            } else {
                // The lines of a multi-line cue are joined with a single space.
                sentence.setText(sentence.getText() + " " + filterContentTag(line));
            }
        }
    }

    /* eq: <b> <i> <u> */
    private String filterContentTag(String line) {
        Matcher alignment = srtAlignmentPattern.matcher(line);
        Matcher tag = srtTagPattern.matcher(line);
        // When any {\...} code is present, both kinds of tag are removed; otherwise only <...>
        // tags are. For example, "{\an8}<i>Hi</i>" becomes "Hi".
        if (alignment.find()) {
            return regexTagPattern.matcher(tag.replaceAll("")).replaceAll("");
        } else if (tag.find()) {
            return regexTagPattern.matcher(tag.replaceAll("")).replaceAll("");
        } else {
            return regexTagPattern.matcher(line).replaceAll("");
        }
    }

    /**
     * For example, "00:00:08,668" gives 0 + 0 + 8000 + 668 = 8668. The fraction digits are added
     * unscaled, and a missing hour or fraction group adds nothing.
     */
    private int calculateTime2Millis(Matcher matcher, int start) {
        int skip = 0;
        if (matcher != null) {
            String hour = matcher.group(start + 1);
            if (hour != null && TextUtils.isDigitsOnly(hour)) {
                skip += Integer.parseInt(hour) * 60 * 60 * 1000;
            }

            String minute = matcher.group(start + 2);
            if (minute != null && TextUtils.isDigitsOnly(minute)) {
                skip += Integer.parseInt(minute) * 60 * 1000;
            }

            String second = matcher.group(start + 3);
            if (second != null && TextUtils.isDigitsOnly(second)) {
                skip += Integer.parseInt(second) * 1000;
            }

            String millis = matcher.group(start + 4);
            if (millis != null && TextUtils.isDigitsOnly(millis)) {
                skip += Integer.parseInt(millis);
            }
        }

        return skip;
    }

}
