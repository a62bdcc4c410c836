/*
 * Holds one featured promotion as nine immutable strings, set once by the constructor, in the same
 * order as the columns of the featuredPromotion table that DatabaseHelper creates. Each getter
 * returns its field unchanged, and toString lists the fields in that order. equals and hashCode
 * treat two objects as equal when all nine strings are equal, with null matching only null, so
 * instances can serve as map keys or set members.
 */
package com.SYVIVIO.data;

/**
 * Package-private and final, so only code in this package creates instances and no subclass can
 * change the value semantics below.
 */
final class FeaturedPromotionWrapper extends FeaturedPromotionDao {
  private final String promoid;
  private final String merchantname;
  private final String image;
  private final String coverpicture;
  private final String promotype;
  private final String rewardslistingdesc;
  private final String startdate;
  private final String enddate;
  private final String newpromo;

  /**
   * Stores each argument as given without checks, so any field may be null or empty, and equals
   * and hashCode then treat it as such.
   */
  FeaturedPromotionWrapper(
      String promoid, 
      String merchantname, 
      String image, 
      String coverpicture, 
      String promotype, 
      String rewardslistingdesc, 
      String startdate, 
      String enddate, 
      String newpromo) {
    this.promoid = promoid;
    this.merchantname = merchantname;
    this.image = image;
    this.coverpicture = coverpicture;
    this.promotype = promotype;
    this.rewardslistingdesc = rewardslistingdesc;
    this.startdate = startdate;
    this.enddate = enddate;
    this.newpromo = newpromo;
  }

  @Override
  public String getPromoId() {
    return promoid;
  }

  @Override
  public String getMerchantName() {
    return merchantname;
  }

  @Override
  public String getImage() {
    return image;
  }

  @Override
  public String getCoverPicture() {
    return coverpicture;
  }

  @Override
  public String getPromoType() {
    return promotype;
  }

  @Override
  public String getRewardsListingDesc() {
    return rewardslistingdesc;
  }

  @Override
  public String getStartDate() {
    return startdate;
  }

  @Override
  public String getEndDate() {
    return enddate;
  }

  @Override
  public String getNewPromo() {
    return newpromo;
  }

  @Override
  public String toString() {
    return "FeaturedPromotionWrapper{"
         + "promoid=" + promoid + ", "
         + "merchantname=" + merchantname + ", "
         + "image=" + image + ", "
         + "coverpicture=" + coverpicture + ", "
         + "promotype=" + promotype + ", "
         + "rewardslistingdesc=" + rewardslistingdesc + ", "
         + "startdate=" + startdate + ", "
         + "enddate=" + enddate + ", "
         + "newpromo=" + newpromo
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any FeaturedPromotion, not only this wrapper, and reads the other side through its
    // getters, so a different implementation holding the same nine values compares equal from this
    // side.
    if (o instanceof FeaturedPromotion) {
      FeaturedPromotion that = (FeaturedPromotion) o;
      // Each clause is a null-safe equality: a null field matches only a null getter result,
      // otherwise String.equals decides, and the && chain stops at the first field that differs.
      return (this.promoid == null ? that.getPromoId() == null : this.promoid.equals(that.getPromoId()))
           && (this.merchantname == null ? that.getMerchantName() == null : this.merchantname.equals(that.getMerchantName()))
           && (this.image == null ? that.getImage() == null : this.image.equals(that.getImage()))
           && (this.coverpicture == null ? that.getCoverPicture() == null : this.coverpicture.equals(that.getCoverPicture()))
           && (this.promotype == null ? that.getPromoType() == null : this.promotype.equals(that.getPromoType()))
           && (this.rewardslistingdesc == null ? that.getRewardsListingDesc() == null : this.rewardslistingdesc.equals(that.getRewardsListingDesc()))
           && (this.startdate == null ? that.getStartDate() == null : this.startdate.equals(that.getStartDate()))
           && (this.enddate == null ? that.getEndDate() == null : this.enddate.equals(that.getEndDate()))
           && (this.newpromo == null ? that.getNewPromo() == null : this.newpromo.equals(that.getNewPromo()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the fields in the order equals checks them: multiply by 1000003, then XOR the field's
    // String hash, with null counting as 0. With every field null, the first step gives 1000003
    // and the second multiply wraps in int arithmetic to -721379959.
    int h = 1;
    h *= 1000003;
    h ^= (promoid == null) ? 0 : this.promoid.hashCode();
    h *= 1000003;
    h ^= (merchantname == null) ? 0 : this.merchantname.hashCode();
    h *= 1000003;
    h ^= (image == null) ? 0 : this.image.hashCode();
    h *= 1000003;
    h ^= (coverpicture == null) ? 0 : this.coverpicture.hashCode();
    h *= 1000003;
    h ^= (promotype == null) ? 0 : this.promotype.hashCode();
    h *= 1000003;
    h ^= (rewardslistingdesc == null) ? 0 : this.rewardslistingdesc.hashCode();
    h *= 1000003;
    h ^= (startdate == null) ? 0 : this.startdate.hashCode();
    h *= 1000003;
    h ^= (enddate == null) ? 0 : this.enddate.hashCode();
    h *= 1000003;
    h ^= (newpromo == null) ? 0 : this.newpromo.hashCode();
    return h;
  }

}
