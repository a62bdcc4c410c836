/*
 * Holds one merchant record as ten immutable strings, ordered like the columns of the merchant
 * table in DatabaseHelper: category data, names and ids, reward descriptions, phone and the
 * newmerchant value. The constructor fills every field, the getters hand them back unchanged, and
 * toString prints them in the same order. equals and hashCode both walk all ten fields, so two
 * merchants with the same merchantid but any other differing field are not equal.
 */
package com.SYVIVIO.data;

final class MerchantWrapper extends MerchantRecord {
  private final String categorydesc;
  private final String category;
  private final String image;
  private final String coverpicture;
  private final String merchantname;
  private final String merchantid;
  private final String rewardsdesc;
  private final String rewardslistingdesc;
  private final String tel;
  private final String newmerchant;

  /**
   * Callers must pass the values in this parameter order. Every parameter is a String, so swapping
   * two arguments, say image and coverpicture, compiles and stores them in each other's fields.
   */
  MerchantWrapper(
      String categorydesc, 
      String category, 
      String image, 
      String coverpicture, 
      String merchantname, 
      String merchantid, 
      String rewardsdesc, 
      String rewardslistingdesc,
      String tel, 
      String newmerchant) {
    this.categorydesc = categorydesc;
    this.category = category;
    this.image = image;
    this.coverpicture = coverpicture;
    this.merchantname = merchantname;
    this.merchantid = merchantid;
    this.rewardsdesc = rewardsdesc;
    this.rewardslistingdesc = rewardslistingdesc;
    this.tel = tel;
    this.newmerchant = newmerchant;
  }

  /**
   * Every getter returns the stored reference as is, so a null passed to the constructor comes
   * back as null.
   */
  @Override
  public String getCategoryDesc() {
    return categorydesc;
  }

  @Override
  public String getCategory() {
    return category;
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
  public String getMerchantName() {
    return merchantname;
  }

  @Override
  public String getMerchantId() {
    return merchantid;
  }

  @Override
  public String getRewardsDesc() {
    return rewardsdesc;
  }

  @Override
  public String getRewardsListingDesc() {
    return rewardslistingdesc;
  }

  @Override
  public String getTel() {
    return tel;
  }

  @Override
  public String getNewMerchant() {
    return newmerchant;
  }

  @Override
  public String toString() {
    return "MerchantWrapper{"
         + "categorydesc=" + categorydesc + ", "
         + "category=" + category + ", "
         + "image=" + image + ", "
         + "coverpicture=" + coverpicture + ", "
         + "merchantname=" + merchantname + ", "
         + "merchantid=" + merchantid + ", "
         + "rewardsdesc=" + rewardsdesc + ", "
         + "rewardslistingdesc=" + rewardslistingdesc + ", "
         + "tel=" + tel + ", "
         + "newmerchant=" + newmerchant
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Takes any Merchant, not only a MerchantWrapper, and reads the other side through its
    // getters.
    if (o instanceof Merchant) {
      Merchant that = (Merchant) o;
      // merchantid is checked as just one of the ten fields, so equality here means full value
      // equality, with null equal only to null.
      return (this.categorydesc == null ? that.getCategoryDesc() == null : this.categorydesc.equals(that.getCategoryDesc()))
           && (this.category == null ? that.getCategory() == null : this.category.equals(that.getCategory()))
           && (this.image == null ? that.getImage() == null : this.image.equals(that.getImage()))
           && (this.coverpicture == null ? that.getCoverPicture() == null : this.coverpicture.equals(that.getCoverPicture()))
           && (this.merchantname == null ? that.getMerchantName() == null : this.merchantname.equals(that.getMerchantName()))
           && (this.merchantid == null ? that.getMerchantId() == null : this.merchantid.equals(that.getMerchantId()))
           && (this.rewardsdesc == null ? that.getRewardsDesc() == null : this.rewardsdesc.equals(that.getRewardsDesc()))
           && (this.rewardslistingdesc == null ? that.getRewardsListingDesc() == null : this.rewardslistingdesc.equals(that.getRewardsListingDesc()))
           && (this.tel == null ? that.getTel() == null : this.tel.equals(that.getTel()))
           && (this.newmerchant == null ? that.getNewMerchant() == null : this.newmerchant.equals(that.getNewMerchant()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the ten fields in equals order as h = h * 1000003 ^ fieldHash, with null giving 0, so
    // wrappers that are equal under equals hash alike. For example, a null categorydesc leaves h =
    // 1000003 after the first step.
    int h = 1;
    h *= 1000003;
    h ^= (categorydesc == null) ? 0 : this.categorydesc.hashCode();
    h *= 1000003;
    h ^= (category == null) ? 0 : this.category.hashCode();
    h *= 1000003;
    h ^= (image == null) ? 0 : this.image.hashCode();
    h *= 1000003;
    h ^= (coverpicture == null) ? 0 : this.coverpicture.hashCode();
    h *= 1000003;
    h ^= (merchantname == null) ? 0 : this.merchantname.hashCode();
    h *= 1000003;
    h ^= (merchantid == null) ? 0 : this.merchantid.hashCode();
    h *= 1000003;
    h ^= (rewardsdesc == null) ? 0 : this.rewardsdesc.hashCode();
    h *= 1000003;
    h ^= (rewardslistingdesc == null) ? 0 : this.rewardslistingdesc.hashCode();
    h *= 1000003;
    h ^= (tel == null) ? 0 : this.tel.hashCode();
    h *= 1000003;
    h ^= (newmerchant == null) ? 0 : this.newmerchant.hashCode();
    return h;
  }

}
