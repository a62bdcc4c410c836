/*
 * Holds one outlet as eight immutable strings ordered like the outlet table's columns, with the
 * coordinates, phone and date kept as text. Two getters are named differently from their fields:
 * getPhone returns tel and getAddress returns details, and equals pairs them the same way. equals
 * and hashCode cover all eight fields by value.
 */
package com.SYVIVIO.data;

final class OutletWrapper extends OutletRecord {
  private final String outletid;
  private final String merchantid;
  private final String title;
  /**
   * Longitude and latitude stay strings, so equals compares their text, and "1.5" and "1.50" count
   * as different values.
   */
  private final String longitude;
  private final String latitude;
  private final String tel;
  private final String publisheddate;
  private final String details;

  OutletWrapper(
      String outletid, 
      String merchantid, 
      String title, 
      String longitude, 
      String latitude, 
      String tel, 
      String publisheddate, 
      String details) {
    this.outletid = outletid;
    this.merchantid = merchantid;
    this.title = title;
    this.longitude = longitude;
    this.latitude = latitude;
    this.tel = tel;
    this.publisheddate = publisheddate;
    this.details = details;
  }

  @Override
  public String getOutletId() {
    return outletid;
  }

  @Override
  public String getMerchantId() {
    return merchantid;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public String getLongitude() {
    return longitude;
  }

  @Override
  public String getLatitude() {
    return latitude;
  }

  /**
   * Exposes the tel field under the name getPhone; toString still prints it as tel.
   */
  @Override
  public String getPhone() {
    return tel;
  }

  @Override
  public String getPublishedDate() {
    return publisheddate;
  }

  /**
   * Returns the details field; the outlet table stores this same value in a column named details.
   */
  @Override
  public String getAddress() {
    return details;
  }

  @Override
  public String toString() {
    return "OutletWrapper{"
         + "outletid=" + outletid + ", "
         + "merchantid=" + merchantid + ", "
         + "title=" + title + ", "
         + "longitude=" + longitude + ", "
         + "latitude=" + latitude + ", "
         + "tel=" + tel + ", "
         + "publisheddate=" + publisheddate + ", "
         + "details=" + details
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Outlet and reads the other side through its getters.
    if (o instanceof Outlet) {
      Outlet that = (Outlet) o;
      // tel is checked against getPhone and details against getAddress, mirroring the getters
      // above, so renaming a field or getter must keep these pairs aligned.
      return (this.outletid == null ? that.getOutletId() == null : this.outletid.equals(that.getOutletId()))
           && (this.merchantid == null ? that.getMerchantId() == null : this.merchantid.equals(that.getMerchantId()))
           && (this.title == null ? that.getTitle() == null : this.title.equals(that.getTitle()))
           && (this.longitude == null ? that.getLongitude() == null : this.longitude.equals(that.getLongitude()))
           && (this.latitude == null ? that.getLatitude() == null : this.latitude.equals(that.getLatitude()))
           && (this.tel == null ? that.getPhone() == null : this.tel.equals(that.getPhone()))
           && (this.publisheddate == null ? that.getPublishedDate() == null : this.publisheddate.equals(that.getPublishedDate()))
           && (this.details == null ? that.getAddress() == null : this.details.equals(that.getAddress()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same 1000003 multiply-and-XOR scheme in equals order. Hashing the tel and details
    // fields matches equals because getPhone and getAddress return exactly those fields.
    int h = 1;
    h *= 1000003;
    h ^= (outletid == null) ? 0 : this.outletid.hashCode();
    h *= 1000003;
    h ^= (merchantid == null) ? 0 : this.merchantid.hashCode();
    h *= 1000003;
    h ^= (title == null) ? 0 : this.title.hashCode();
    h *= 1000003;
    h ^= (longitude == null) ? 0 : this.longitude.hashCode();
    h *= 1000003;
    h ^= (latitude == null) ? 0 : this.latitude.hashCode();
    h *= 1000003;
    h ^= (tel == null) ? 0 : this.tel.hashCode();
    h *= 1000003;
    h ^= (publisheddate == null) ? 0 : this.publisheddate.hashCode();
    h *= 1000003;
    h ^= (details == null) ? 0 : this.details.hashCode();
    return h;
  }

}
