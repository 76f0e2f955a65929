/*
 * Holds a topic's persisted columns for the ActiveAndroid table "topic", plus a list of images,
 * and carries both across Android Parcels. The private Parcel constructor must read fields in
 * exactly the order writeToParcel writes them, after the base class's own fields. saveOthers, a
 * hook overridden from BaseBean, saves each attached image. Equality and hashing use only the
 * inherited id, so two Topics with the same id are equal whatever their names.
 */
package com.umeng.comm.core.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题实体类
 * <p/>
 * 
 */
@Table(name = "topic")
public class Topic extends BaseBean{
	@Column
	public String name = "";
	@Column
	public String desc = "";
	@Column
	public String createTime = "";
	@Column
	public String nextPage;
	@Column
	public boolean isFocused = false;
	@Column
	/**
	 * 关联的feed总数
	 */
	public long feedCount;
	@Column
	/**
	 * 关注的人数
	 */
	public long fansCount;
	@Column
	/**
	 * 话题图片
	 */
	public String  icon;

	public List<ImageItem> imageItems = new ArrayList<ImageItem>();

	public Topic() {
	}

	public Topic(String name) {
		this.name = name;
	}

	public static final Parcelable.Creator<Topic> CREATOR = new Parcelable.Creator<Topic>() {

		@Override
		public Topic createFromParcel(Parcel source) {
			return new Topic(source);
		}

		@Override
		public Topic[] newArray(int size) {
			return new Topic[size];
		}
	};

	/**
	 * super(source) must come first so the base fields are consumed before the fields of this
	 * class. Any reordering here or in writeToParcel shifts every later read.
	 */
	private Topic(Parcel source) {
		super(source);
		name = source.readString();
		desc = source.readString();
		createTime = source.readString();
		// Pairs with dest.writeValue(isFocused). The boxed Boolean that is read back is unboxed
		// into the primitive field.
		isFocused = (Boolean) source.readValue(Boolean.class.getClassLoader());
		fansCount = source.readLong();
		feedCount = source.readLong();
		// readList appends into the list the field initializer already created, so the list starts
		// empty.
		source.readList(imageItems, ImageItem.class.getClassLoader());
	}

	/**
	 * Writes name through imageItems only. nextPage and icon are not written, so a Topic rebuilt
	 * from a Parcel has them null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(name);
		dest.writeString(desc);
		dest.writeString(createTime);
		dest.writeValue(isFocused);
		dest.writeLong(fansCount);
		dest.writeLong(feedCount);
		dest.writeList(imageItems);
	}

	@Override
	public String toString() {
		return "Topic [name=" + name + ", desc=" + desc + ", createTime="
				+ createTime + ", isFocused=" + isFocused + ", nextPage="
				+ nextPage + ", feedCount=" + feedCount + ", fansCount="
				+ fansCount + ", icon=" + icon + ", imageItems=" + imageItems
				+ "]";
	}

	@Override
	protected void saveOthers() {
		if(imageItems.size() > 0 ) {
			for(ImageItem image : imageItems) {
				// Each ImageItem is saved by its own saveEntity, one call per image.
				image.saveEntity();
			}
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the id, as equals compares it.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || this.getClass() != obj.getClass()) {
			return false;
		}
		Topic other = (Topic) obj;
		// Two topics whose ids are both null count as equal, which matches hashCode giving 0 for a
		// null id.
		return id == null ? other.id == null : id.equals(other.id);
	}
}
