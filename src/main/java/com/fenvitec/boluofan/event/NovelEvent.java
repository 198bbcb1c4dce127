/*
 * Defines novel-reading messages: an index update with chapter, read position, direction and type,
 * a read request by key, a collection flag, and chapter positions for the menu and main views.
 */
package com.fenvitec.boluofan.event;

import com.fenvitec.boluofan.newbean.other.Chapter;

public class NovelEvent {



    public static class UpdateNovelIndexEvent{
        /**
         * novelType comes first among the arguments, though its field is declared last.
         */
        public UpdateNovelIndexEvent(String novelType, Chapter chapter, int readPosition, int direction){
            this.chapter = chapter;
            this.readPosition = readPosition;
            this.direction = direction;
            this.novelType =novelType;
        }
        public Chapter chapter;

        public int readPosition;

        public int direction;

        public String novelType;

    }

    public static class ReadNovelEvent{

        public ReadNovelEvent(String key){
            this.key = key;
        }
        public String key;
    }


    public static class NovelCollectionEvent{

        public NovelCollectionEvent(boolean isAddCollection){
            this.isAddCollection =isAddCollection;
        }
        public boolean isAddCollection;

    }

    public static class MenuChapterPositionEvent{
        public MenuChapterPositionEvent(int position){
            this.position = position;
        }
        public int position;
    }
    /**
     * Has the same single int as MenuChapterPositionEvent; only the class tells them apart.
     */
    public static class MainChapterPositionEvent{

        public MainChapterPositionEvent(int position){
            this.position = position;
        }
        public int position;
    }
}
