/*
 * Holds one image URL and its like count, exposed through Media as a .jpg image and ordered by
 * likes.
 */
package net.londatiga.android.instagram.util;

public class ImageLikes implements Comparable<ImageLikes>, Media{

	private String standard_resolution;
	private Integer likesCount;
	public String getStandard_resolution() {
		return standard_resolution;
	}
	public void setStandard_resolution(String standard_resolution) {
		this.standard_resolution = standard_resolution;
	}
	public Integer getLikesCount() {
		return likesCount;
	}
	public void setLikesCount(Integer likesCount) {
		this.likesCount = likesCount;
	}

	@Override
	public String toString() {
		return "ImageLikes [standard_resolution=" + standard_resolution
				+ ", likesCount=" + likesCount + "]";
	}
	/**
	 * Comparing the other count to this one sorts highest first: given 10 and 3, 10 comes first. A
	 * null count on either side throws NullPointerException.
	 */
	@Override
	public int compareTo(ImageLikes another) {
		return another.getLikesCount().compareTo(likesCount);
	}
	@Override
	public String getFileExt() {
		return ".jpg";
	}
	@Override
	public boolean isImage() {
		return true;
	}
	@Override
	public String getUrl() {
		return standard_resolution;
	}
	
}
