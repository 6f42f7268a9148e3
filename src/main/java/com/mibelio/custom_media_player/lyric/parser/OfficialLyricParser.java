/*
 * Parses a tagged lyric format where each line starts with a tag naming its role: ad, title,
 * preamble, author, content, translation or karaoke words. parserLine strips the tag and routes
 * the rest. The first five roles become sentences carrying a type label, while translation and
 * karaoke lines only modify the most recent sentence, so they must follow the sentence they belong
 * to. Lines with "[meta:au]" or "[meta:ti]", lines with unknown tags, and sentence lines missing
 * either stamp add nothing.
 */
package com.mibelio.custom_media_player.lyric.parser;

import android.text.TextUtils;

import com.mibelio.custom_media_player.lyric.SentenceEntity;
import com.mibelio.custom_media_player.lyric.WordEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OfficialLyricParser extends BaseLyricParser implements LyricParser {
    /**
     * [03:46.32]<03:46.32>% i% l% o% v%e% y% o% u%
     */
    private final Pattern LYRIC_PATTERN = Pattern.compile("\\[(\\d{2}:\\d{2}\\.\\d{2})\\]([^<]*)<([\\d:.]+)>");

    @Override
    public List<SentenceEntity> parserLyric(List<String> lines) {
        List<SentenceEntity> sentenceData = new ArrayList<>();
        for (String line : lines) {
            parserLine(line, sentenceData);
        }

        return sentenceData;
    }

    /**
     * Each is* helper returns the length of the tag to strip, or 0 when the prefix is absent; here
     * both "[cn:ti]" and "[en:ti]" are seven characters.
     */
    private int isTitleTag(String line) {
        if (line.startsWith("[cn:ti]")) {
            return "[cn:ti]".length();
        } else if (line.startsWith("[en:ti]")) {
            return "[cn:ti]".length();
        } else {
            return 0;
        }
    }

    private int isAdTag(String line) {
        if (line.startsWith("[cn:ad]")) {
            return "[cn:ad]".length();
        } else if (line.startsWith("[en:ad]")) {
            return "[cn:ad]".length();
        } else {
            return 0;
        }
    }

    private int isAuthorTag(String line) {
        if (line.startsWith("[cn:au]")) {
            return "[cn:au]".length();
        } else if (line.startsWith("[en:au]")) {
            return "[cn:au]".length();
        } else {
            return 0;
        }
    }

    private int isPreamble(String line) {
        if (line.startsWith("[cn:in]")) {
            return "[cn:in]".length();
        } else if (line.startsWith("[en:in]")) {
            return "[en:in]".length();
        } else {
            return 0;
        }
    }

    /**
     * Accepts both short and long language tags; for example, "[ENGLISH:se]" strips twelve
     * characters while "[en:se]" strips seven.
     */
    private int isContent(String line) {
        if (line.startsWith("[cn:se]")) {
            return "[cn:se]".length();
        } else if (line.startsWith("[CHINESE:se]")) {
            return "[CHINESE:se]".length();
        } else if (line.startsWith("[en:se]")) {
            return "[en:se]".length();
        } else if (line.startsWith("[ENGLISH:se]")) {
            return "[ENGLISH:se]".length();
        }

        return 0;
    }

    private int isTranslate(String line) {
        if (line.startsWith("[trans]")) {
            return "[trans]".length();
        }

        return 0;
    }

    private int isKaraoke(String line) {
        if (line.startsWith("[cn:ok]")) {
            return "[cn:ok]".length();
        }
        if (line.startsWith("[en:ok]")) {
            return "[en:ok]".length();
        }

        return 0;
    }

    private void parserLine(String line, List<SentenceEntity> sentences) {
        if (TextUtils.isEmpty(line)) {
            return;
        } else if (line.startsWith("[meta:au]") || line.startsWith("[meta:ti]")) {
            return;
        }

        // The tags are distinct prefixes, so at most one of these checks matches a line.
        int length = isAdTag(line);
        if (length > 0) {
            parserCommonSentence(line.substring(length), sentences, "AD");
            return;
        }

        length = isTitleTag(line);
        if (length > 0) {
            parserCommonSentence(line.substring(length), sentences, "TITLE");
            return;
        }

        length = isPreamble(line);
        if (length > 0) {
            parserCommonSentence(line.substring(length), sentences, "PREAMBLE");
            return;
        }

        length = isAuthorTag(line);
        if (length > 0) {
            parserCommonSentence(line.substring(length), sentences, "AUTHOR");
            return;
        }

        length = isContent(line);
        if (length > 0) {
            // Content lines get an empty type label, which sets them apart from the labelled
            // header sentences.
            parserCommonSentence(line.substring(length), sentences, "");
            return;
        }

        length = isTranslate(line);
        if (length > 0) {
            parserTranslate(line.substring(length), sentences);
            return;
        }

        length = isKaraoke(line);
        if (length > 0) {
            // Karaoke is the last check, so a line matching none of the tags falls through and
            // adds nothing.
            parserKaraokeSentence(line.substring(length), sentences);
        }
    }

    private void parserTranslate(String line, List<SentenceEntity> sentences) {
        if (sentences.isEmpty()) {
            return;
        }

        // Uses the same stamp rules as parserCommonSentence, but only the text between the stamps
        // is kept and the timing is discarded.
        String time = matchContentByRegex(line, "^\\[\\d+:\\d\\d.\\d+]");
        String endTime = matchContentByRegex(line, "<\\d+:\\d\\d.\\d\\d>$");

        if (time.length() > 1 && endTime.length() > 1) {
            // 带有延时的歌词
            SentenceEntity sentence = sentences.get(sentences.size() - 1);
            sentence.setTranslate(line.substring(time.length(), line.length() - endTime.length()));
        }
    }

    private void parserCommonSentence(String line, List<SentenceEntity> sentences, String type) {
        String time = matchContentByRegex(line, "^\\[\\d+:\\d\\d.\\d+]");
        String endTime = matchContentByRegex(line, "<\\d+:\\d\\d.\\d\\d>$");

        // A line missing either stamp adds no sentence, so any later translation or karaoke lines
        // attach to the sentence before it.
        if (time.length() > 1 && endTime.length() > 1) {
            // 带有延时的歌词
            int timestamps = calculateTime2Mills(time.substring(1, time.length() - 1));
            int end = calculateTime2Mills(endTime.substring(1, endTime.length() - 1));

            // For example, "[00:01.50]Hello<00:03.00>" with type "TITLE" yields the text "Hello"
            // timed from 1500 to 3000.
            SentenceEntity sentenceEntity = new SentenceEntity(type, line.substring(time.length(), line.length() - endTime.length()), timestamps, end);
            sentences.add(sentenceEntity);
        }
    }

    private void parserKaraokeSentence(String line, List<SentenceEntity> sentences) {
        //[00:44.55]能不能也希望不是<00:44.85> 你笑着挥手说再见
        Matcher matcher = LYRIC_PATTERN.matcher(line);
        // In LYRIC_PATTERN, group 1 is a start stamp with two digits per field, group 2 is the
        // text up to the next '<', and group 3 is the end stamp. For example,
        // "[00:44.55]能不能也希望不是<00:44.85>" gives one word spanning 44550 to 44850; a line can hold
        // several such triples, found one after another.
        List<WordEntity> words = new ArrayList<>();
        while (matcher.find()) {
            String timeStart = matcher.group(1);
            String word = matcher.group(2);
            String timeEnd = matcher.group(3);
            if (timeStart != null && timeEnd != null) {
                // 带有延时的歌词
                int timestamps = calculateTime2Mills(timeStart);
                int end = calculateTime2Mills(timeEnd);
                WordEntity wordEntity = new WordEntity(word, timestamps, end);
                words.add(wordEntity);
            }
        }

        // Words are kept only when a sentence already exists and at least one triple matched; they
        // are set on the last sentence.
        if (sentences.isEmpty() || words.isEmpty()) {
            return;
        }

        SentenceEntity sentence = sentences.get(sentences.size() - 1);
        sentence.setWords(words);
    }
}
