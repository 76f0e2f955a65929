/*
 * Abstract base for content-tree items, holding what containers, files and resources share: a type
 * tag, an object id, a title and a parent id.
 */
package com.baidu.cyberplayer.dlna;

public abstract class ContentItem {

  public static enum ContentType {
    CONTAINER_ITEM, FILE_ITEM, RESOURCE_ITEM
  }

  /**
   * No constructor sets it, and the subclasses shown do not set it either, so it stays null until
   * setContentType is called.
   */
  private ContentType contentType;

  private String objectId;

  private String title;

  /**
   * Links an item to its parent by id string, not by object reference.
   */
  private String parentId;

  /* Getter / Setter */

  public String getParentId() {
    return parentId;
  }

  public void setParentId(String parentId) {
    this.parentId = parentId;
  }

  public ContentType getContentType() {
    return contentType;
  }

  public void setContentType(ContentType contentType) {
    this.contentType = contentType;
  }

  public String getObjectId() {
    return objectId;
  }

  public void setObjectId(String objectId) {
    this.objectId = objectId;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

}
