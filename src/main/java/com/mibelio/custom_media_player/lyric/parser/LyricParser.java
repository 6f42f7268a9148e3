/*
 * Contract for turning a file's raw lines into an ordered list of sentences.
 */
package com.mibelio.custom_media_player.lyric.parser;

import com.mibelio.custom_media_player.lyric.SentenceEntity;

import java.util.List;

public interface LyricParser {
    List<SentenceEntity> parserLyric(List<String> lines);
}
