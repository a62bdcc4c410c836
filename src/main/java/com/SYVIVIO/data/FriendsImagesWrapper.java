/*
 * Holds one friendsImages row as three immutable strings (rn, friendcustno, friendprofileimage) in
 * the table's column order, with value equality and a matching hash over all three.
 */
package com.SYVIVIO.data;

final class FriendsImagesWrapper extends FriendsImageDao {
  private final String rn;
  private final String friendcustno;
  private final String friendprofileimage;

  FriendsImagesWrapper(
      String rn, 
      String friendcustno, 
      String friendprofileimage) {
    this.rn = rn;
    this.friendcustno = friendcustno;
    this.friendprofileimage = friendprofileimage;
  }

  @Override
  public String getRn() {
    return rn;
  }

  @Override
  public String getFriendCustNo() {
    return friendcustno;
  }

  @Override
  public String getFriendProfileImage() {
    return friendprofileimage;
  }

  @Override
  public String toString() {
    return "FriendsImagesWrapper{"
         + "rn=" + rn + ", "
         + "friendcustno=" + friendcustno + ", "
         + "friendprofileimage=" + friendprofileimage
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any FriendsImage whose getRn, getFriendCustNo and getFriendProfileImage equal these
    // fields; rn is compared as text, like the other two.
    if (o instanceof FriendsImage) {
      FriendsImage that = (FriendsImage) o;
      return (this.rn == null ? that.getRn() == null : this.rn.equals(that.getRn()))
           && (this.friendcustno == null ? that.getFriendCustNo() == null : this.friendcustno.equals(that.getFriendCustNo()))
           && (this.friendprofileimage == null ? that.getFriendProfileImage() == null : this.friendprofileimage.equals(that.getFriendProfileImage()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in equals order, multiplies by 1000003 and then XORs the
    // String hash, or 0 for null; int overflow simply wraps.
    int h = 1;
    h *= 1000003;
    h ^= (rn == null) ? 0 : this.rn.hashCode();
    h *= 1000003;
    h ^= (friendcustno == null) ? 0 : this.friendcustno.hashCode();
    h *= 1000003;
    h ^= (friendprofileimage == null) ? 0 : this.friendprofileimage.hashCode();
    return h;
  }

}
