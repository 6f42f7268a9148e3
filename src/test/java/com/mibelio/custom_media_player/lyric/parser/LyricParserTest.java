/*
 * Runs each lyric parser once on a few input lines and checks the sentences it returns: text,
 * type, translation, start and end in milliseconds, and word timings for karaoke lines.
 * assertSentence bundles the text and time checks, and Robolectric runs the tests.
 */
package com.mibelio.custom_media_player.lyric.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mibelio.custom_media_player.lyric.SentenceEntity;
import com.mibelio.custom_media_player.lyric.WordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LyricParserTest {

    /**
     * A delta of 0 makes the float times compare exactly.
     */
    private static void assertSentence(SentenceEntity sentence, String text, float start, float end) {
        assertEquals(text, sentence.getText());
        assertEquals(start, sentence.getSkipHead(), 0f);
        assertEquals(end, sentence.getSkipTail(), 0f);
    }

    @Test
    public void lrcSkipsTagsEndsEachLineBeforeTheNextAndTakesTranslations() {
        // Tag lines such as [ti:Song] and the blank line yield no sentence; the [CN] line becomes
        // the translation of the sentence before it.
        List<SentenceEntity> sentences = new LrcLyricParser().parserLyric(Arrays.asList(
                "[ti:Song]", "[ar:Singer]", "",
                "[00:01.00]First", "[CN]第一句",
                "[00:05.50]Second",
                "[00:09.12]Third<00:12.00>"));

        assertEquals(3, sentences.size());
        // The first line ends 20 ms before the next one starts: 5500 - 20 = 5480. The last line
        // has no successor, so its <00:12.00> mark sets the end, and [00:09.12] reads as 9 s plus
        // 12 hundredths, 9120 ms.
        assertSentence(sentences.get(0), "First", 1000, 5480);
        assertEquals("第一句", sentences.get(0).getTranslate());
        assertEquals(5500, sentences.get(1).getSkipHead(), 0f);
        assertNull(sentences.get(1).getTranslate());
        assertSentence(sentences.get(2), "Third", 9120, 12000);
    }

    @Test
    public void srtJoinsTextLinesOfOneTimelineAndStripsTags() {
        // Text lines under one timeline are joined with single spaces, and both <i> tags and brace
        // tags like {\an8} are removed.
        List<SentenceEntity> sentences = new SrtLyricParser().parserLyric(Arrays.asList(
                "1",
                "00:00:08,668 --> 00:00:09,969",
                "Ah, that sounds like <i>an over use</i>",
                "of the pre-shutter, yes?",
                "",
                "2",
                "01:02:03,000 --> 01:02:04,500",
                "{\\an8}<i>On</i> top",
                "and {\\b1}bold"));

        assertEquals(2, sentences.size());
        assertSentence(sentences.get(0), "Ah, that sounds like an over use of the pre-shutter, yes?", 8668, 9969);
        // Hours count too: 01:02:03,000 is 3600000 + 120000 + 3000 = 3723000 ms.
        assertSentence(sentences.get(1), "On top and bold", 3723000, 3724500);
    }

    @Test
    public void officialTypesTagsAndAddsTranslationAndWordsToTheLastSentence() {
        List<SentenceEntity> sentences = new OfficialLyricParser().parserLyric(Arrays.asList(
                "[meta:ti]Meta title",
                "[cn:ti][00:00.00]Song<00:01.00>",
                "[en:au][00:01.00]Singer<00:02.00>",
                "[cn:ad][00:02.00]Advert<00:03.00>",
                "[cn:in][00:03.00]Intro<00:04.00>",
                "[cn:se][00:05.00]Hello world<00:07.50>",
                "[trans][00:05.00]你好世界<00:07.50>",
                "[cn:ok][00:05.00]Hello<00:06.00>[00:06.00] world<00:07.50>"));

        // The [meta:ti] line yields no sentence, and the [trans] and [cn:ok] lines attach to the
        // last sentence, so eight lines give five.
        assertEquals(5, sentences.size());
        // The second tag part picks the type: ti, au, ad and in give TITLE, AUTHOR, AD and
        // PREAMBLE, while se gets an empty type.
        String[] types = {"TITLE", "AUTHOR", "AD", "PREAMBLE", ""};
        String[] texts = {"Song", "Singer", "Advert", "Intro", "Hello world"};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], sentences.get(i).getType());
            assertEquals(texts[i], sentences.get(i).getText());
        }

        SentenceEntity lyric = sentences.get(4);
        assertSentence(lyric, "Hello world", 5000, 7500);
        assertEquals("你好世界", lyric.getTranslate());
        List<WordEntity> words = lyric.getWords();
        // Each [mm:ss.xx]...<mm:ss.xx> span of the [cn:ok] line becomes one word, keeping its
        // leading space.
        assertEquals(2, words.size());
        assertEquals("Hello", words.get(0).getText());
        assertEquals(5000, words.get(0).getSkipHead());
        assertEquals(6000, words.get(0).getSkipTail());
        assertEquals(" world", words.get(1).getText());
        assertEquals(6000, words.get(1).getSkipHead());
        assertEquals(7500, words.get(1).getSkipTail());
    }

    @Test
    public void txtMakesOneSentenceOfEachUntimedLineAndTakesTranslations() {
        List<SentenceEntity> sentences = new TxtLyricParser().parserLyric(Arrays.asList("Line one", "[CN]第一行", "", "Line two"));

        assertEquals(2, sentences.size());
        assertSentence(sentences.get(0), "Line one", 0, 0);
        assertEquals("第一行", sentences.get(0).getTranslate());
        assertSentence(sentences.get(1), "Line two", 0, 0);
    }

    @Test
    public void txtEndsATimedSentenceWhereTheNextStarts() {
        // Unlike the LRC parser, a timed TXT line ends exactly where the next begins, with no 20
        // ms gap.
        List<SentenceEntity> sentences = new TxtLyricParser().parserLyric(Arrays.asList("[00:01.00]a", "[00:05.00]b"));

        assertEquals(2, sentences.size());
        assertSentence(sentences.get(0), "a", 1000, 5000);
        assertEquals(5000, sentences.get(1).getSkipHead(), 0f);
    }
}
