package com.dralera.dharmalife.science.games.common;

import java.util.ArrayList;

/**
 * this class is responsible for knowledge estimate of typing quantity and quality
 */
public class TypingError {

    /**
     * original text that typed text is compared with
     */
    public static String original_text;

    /**
     * Static state is shared across every caller; initialize_for_levels must run before diffing,
     * or original_text is null and the diff throws.
     */
    public static double percentageChange = 0;



    public static void initialize_for_levels(String text) {
        original_text = text;
        percentageChange = 0;
    }

    /**
     * find a diff between original text and typed text
     * @param text - typed text
     * @return percentage of original words that were not matched
     */
    public static double findDiffPercentageForWords(String text) {
        String originalText = original_text.trim();
        // Whitespace runs collapse to single spaces so that split yields words; an empty text
        // still gives one empty word.
        originalText = originalText.replaceAll("\\s+"," ");

        text = text.trim();
        text = text.replaceAll("\\s+"," ");

        String[] original_words = originalText.split(" ");

        String[] text_words = text.split(" ");

        ArrayList<String> originalTextList = new ArrayList<String>();
        for (String original_text : original_words) {
            originalTextList.add(original_text);
        }

        ArrayList<String> textList = new ArrayList<String>();
        for (String text_w : text_words) {
            textList.add(text_w);
        }

        // search each word in a text in original list and delete it from original and call it matched
        for(String tl:textList)
        {
            ArrayList<String> originalTextListTmp = new ArrayList<String>(originalTextList);
            for(String oll:originalTextListTmp)
            {
                if(oll.equalsIgnoreCase(tl))
                {
                    originalTextList.remove(oll);
                    break;
                }
            }
        }

        // match size unmatched in original with original size.
        double percentage;

        double limit = originalTextList.size();

        double all = original_words.length;

        // The result is the share of original words left unmatched; for example, 2 of 8 left gives
        // 25.0. It is never below 0 and never above 100.
        percentage = (limit / all)*100;

        return percentage;
    }


}
