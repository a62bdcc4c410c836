/*
 * Holds one friendCompleteTask row (promoid, friendcustno, friendprofileimage) as immutable
 * strings in the table's column order. Getters return the strings unchanged, and equals and
 * hashCode compare all three by value.
 */
package com.SYVIVIO.data;

final class FriendCompleteTaskWrapper extends FriendCompleteTaskDao {
  private final String promoid;
  private final String friendcustno;
  private final String friendprofileimage;

  /**
   * Keeps the arguments as passed, nulls included; nothing here ties promoid to a stored
   * promotion, so an unknown id is accepted.
   */
  FriendCompleteTaskWrapper(
      String promoid, 
      String friendcustno, 
      String friendprofileimage) {
    this.promoid = promoid;
    this.friendcustno = friendcustno;
    this.friendprofileimage = friendprofileimage;
  }

  @Override
  public String getPromoId() {
    return promoid;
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
    return "FriendCompleteTaskWrapper{"
         + "promoid=" + promoid + ", "
         + "friendcustno=" + friendcustno + ", "
         + "friendprofileimage=" + friendprofileimage
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any FriendCompleteTask matches when its three getters return equal strings, with null
    // matching null. A null argument or an object of another type fails the instanceof check and
    // returns false.
    if (o instanceof FriendCompleteTask) {
      FriendCompleteTask that = (FriendCompleteTask) o;
      return (this.promoid == null ? that.getPromoId() == null : this.promoid.equals(that.getPromoId()))
           && (this.friendcustno == null ? that.getFriendCustNo() == null : this.friendcustno.equals(that.getFriendCustNo()))
           && (this.friendprofileimage == null ? that.getFriendProfileImage() == null : this.friendprofileimage.equals(that.getFriendProfileImage()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Hashes the fields in the order equals compares them; each null contributes 0 after its
    // multiply by 1000003.
    int h = 1;
    h *= 1000003;
    h ^= (promoid == null) ? 0 : this.promoid.hashCode();
    h *= 1000003;
    h ^= (friendcustno == null) ? 0 : this.friendcustno.hashCode();
    h *= 1000003;
    h ^= (friendprofileimage == null) ? 0 : this.friendprofileimage.hashCode();
    return h;
  }

}
