/*
 * Defines feed messages as nested types: circle switch, post and delete messages carry a circle id
 * and name, comment and praise messages carry a count string, a jump type and a list position, and
 * CollectFeed pairs a feed id with a favorites flag.
 */
package com.fenvitec.boluofan.event;

/**
 * Package: com.fenvitec.boluofan.event
 */
public class FeedEvent {

    public static class SwitchCircle{
        public String circleId;
        public String circleName;

        public SwitchCircle(String circleId, String circleName){
            this.circleId =circleId;
            this.circleName = circleName;
        }
    }


    public static class CommentFeed{
        public String commentCount;
        public String jumpType; //跳转到评论列表
        public int position;

        /**
         * Arguments run count, jumpType, position; PraiseFeed uses the same order.
         */
        public CommentFeed(String commentCount,String jumpType,int position){
            this.commentCount = commentCount;
            this.jumpType = jumpType;
            this.position =position;
        }
    }

    public static class PraiseFeed{
        public String praiseCount;
        public int position;
        public String jumpType; //跳转到赞列表

        public PraiseFeed(String praiseCount,String jumpType,int position){
            this.praiseCount = praiseCount;
            this.jumpType =jumpType;
            this.position = position;
        }

        @Override
        public String toString() {
            // Lists praiseCount, position, jumpType in that order, unlike the constructor; for
            // example praiseCount "12", jumpType "a", position 3 gives
            // PraiseFeed{praiseCount='12', position=3, jumpType='a'}.
            return "PraiseFeed{" +
                    "praiseCount='" + praiseCount + '\'' +
                    ", position=" + position +
                    ", jumpType='" + jumpType + '\'' +
                    '}';
        }
    }

    public static class CollectFeed{
        public String feedId;
        public boolean isFavorites;

        public CollectFeed(String feedId,boolean isFavorites){
            this.feedId =feedId;
            this.isFavorites = isFavorites;
        }
    }

    public static class PostFeed {
        public String circleId;
        public String circleName;

        public PostFeed(String circleId, String circleName){
            this.circleId =circleId;
            this.circleName = circleName;
        }
    }

    public static class DeleteFeedEvent {
        public String circleId;
        public String circleName;

        public DeleteFeedEvent(String circleId, String circleName){
            this.circleId =circleId;
            this.circleName = circleName;
        }
        /**
         * Leaves circleId and circleName null, so receivers must handle a delete message with no
         * circle.
         */
        public DeleteFeedEvent(){};

    }
}
