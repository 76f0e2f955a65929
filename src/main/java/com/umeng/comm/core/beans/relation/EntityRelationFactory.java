/*
 * Builds the relation objects for feeds, comments, likes, users and topics. CommentCreator,
 * CommentReplyUser and LikeCreator are package-private, and every relation constructor shown is
 * protected. Each no-argument variant returns an empty instance, used only for its delete, query
 * and count methods. Each variant with arguments prefills key columns or attaches the related
 * entity, so that saveEntity can write a row.
 */
package com.umeng.comm.core.beans.relation;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.beans.Topic;

/**
 * 实体关联的工厂类。
 * <p/>
 * 
 */
public class EntityRelationFactory {

	public static FeedCreator createFeedCreator() {
		return new FeedCreator();
	}

	/**
	 * Reads feed.id and user.id right away, so neither argument may be null.
	 */
	public static FeedCreator createFeedCreator(FeedItem feed, CommUser user) {
		return new FeedCreator(feed.id, user.id);
	}

	public static FeedFriends createFeedFriends() {
		return new FeedFriends();
	}

	/**
	 * The declared return type is the wildcard DBRelationOP<?>, so callers see only the interface
	 * methods.
	 */
	public static DBRelationOP<?> createFeedFriends(FeedItem feed, CommUser user) {
		return new FeedFriends(feed.id, user);
	}

	public static FeedTopic createFeedTopic() {
		return new FeedTopic();
	}

	public static FeedTopic createFeedTopic(FeedItem feed, Topic topic) {
		return new FeedTopic(feed.id, topic);
	}

	public static FeedComment createFeedComment() {
		return new FeedComment();
	}

	/**
	 * Passes the whole feed; FeedComment keeps only feed.id, while the comment object is kept
	 * until save time.
	 */
	public static FeedComment createFeedComment(FeedItem feed, Comment comment) {
		return new FeedComment(feed, comment);
	}

	public static FeedLike createFeedLike() {
		return new FeedLike();
	}

	/**
	 * Sets no Like, so the result suits deletebyId and the query methods but not saveEntity.
	 */
	public static FeedLike createFeedLike(String feedId) {
		return new FeedLike(feedId);
	}

	/**
	 * Needs a non-null feed. The Like must carry a creator for saveEntity to succeed.
	 */
	public static FeedLike createFeedLike(FeedItem feed, Like like) {
		return new FeedLike(feed.id, like);
	}

	public static UserFans createUserFans() {
		return new UserFans();
	}

	public static UserFans createUserFans(String userId, String fansId) {
		return new UserFans(userId, fansId);
	}

	public static UserFollow createUserFollow() {
		return new UserFollow();
	}

	/**
	 * The user is passed as an id, while the followed user is passed as a whole CommUser.
	 */
	public static UserFollow createUserFollow(String userId, CommUser follow) {
		return new UserFollow(userId, follow);
	}

	public static CommentCreator createCommentCreator() {
		return new CommentCreator();
	}

	public static CommentCreator createCommentCreator(String commentId, String creatorId) {
		return new CommentCreator(commentId, creatorId);
	}

	public static CommentReplyUser createCommentReplyUser() {
		return new CommentReplyUser();
	}

	public static CommentReplyUser createCommentReplyUser(String commentId, String creatorId) {
		return new CommentReplyUser(commentId, creatorId);
	}

	public static LikeCreator createLikeCreator() {
		return new LikeCreator();
	}

	public static LikeCreator createLikeCreator(String likeId, String creatorId) {
		return new LikeCreator(likeId, creatorId);
	}

	public static UserTopics createUserTopic() {
		return new UserTopics();
	}

	/**
	 * Reads user.id here and hands the Topic object on as it is.
	 */
	public static UserTopics createUserTopic(CommUser user, Topic topic) {
		return new UserTopics(user.id, topic);
	}

	/**
	 * Same as the Topic variant, but passes only the topic id.
	 */
	public static UserTopics createUserTopic(CommUser user, String topicId) {
		return new UserTopics(user.id, topicId);
	}
}
