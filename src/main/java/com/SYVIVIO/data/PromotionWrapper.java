/*
 * Holds one promotion as twenty-one immutable strings whose order matches the promotion table's
 * columns. They cover the id and category, display text and images, merchant and phone, rule and
 * action types, reward text, dates, counts, the newpromo value, the friend count and completion.
 * The constructor takes them positionally, the getters return them unchanged, and toString, equals
 * and hashCode all walk the same order. Two promotions are equal only when all twenty-one strings
 * match, with null matching null.
 */
package com.SYVIVIO.data;

/**
 * Final and package-private: instances come only from this package and cannot be subclassed to
 * alter equality.
 */
final class PromotionWrapper extends PromotionRecord {
  private final String promoid;
  private final String save;
  private final String category;
  private final String promotype;
  private final String coverpicture;
  private final String details;
  private final String merchantname;
  private final String pointtype;
  private final String startdate;
  private final String termandcond;
  private final String actiontype;
  private final String ruletype;
  private final String rewardsdesc;
  private final String enddate;
  /**
   * maximumcount and remainingcount are Strings, not numbers, so any arithmetic on them needs
   * parsing by the caller, and equals compares their text.
   */
  private final String maximumcount;
  private final String remainingcount;
  private final String newpromo;
  private final String tel;
  private final String rewardslistingdesc;
  /**
   * friendscount and completion are likewise text, so "0" and "00" compare unequal.
   */
  private final String friendscount;
  private final String completion;

  /**
   * Takes twenty-one String parameters in a fixed order. Because all share one type, the compiler
   * cannot catch two swapped arguments, so callers must follow this order, which is also the
   * promotion table's column order.
   */
  PromotionWrapper(
      String promoid, 
      String save, 
      String category, 
      String promotype, 
      String coverpicture, 
      String details, 
      String merchantname, 
      String pointtype, 
      String startdate, 
      String termandcond, 
      String actiontype, 
      String ruletype, 
      String rewardsdesc, 
      String enddate, 
      String maximumcount, 
      String remainingcount, 
      String newpromo, 
      String tel, 
      String rewardslistingdesc, 
      String friendscount, 
      String completion) {
    // The assignments store references only; nothing is trimmed, parsed or validated, so empty
    // strings and nulls are kept as given.
    this.promoid = promoid;
    this.save = save;
    this.category = category;
    this.promotype = promotype;
    this.coverpicture = coverpicture;
    this.details = details;
    this.merchantname = merchantname;
    this.pointtype = pointtype;
    this.startdate = startdate;
    this.termandcond = termandcond;
    this.actiontype = actiontype;
    this.ruletype = ruletype;
    this.rewardsdesc = rewardsdesc;
    this.enddate = enddate;
    this.maximumcount = maximumcount;
    this.remainingcount = remainingcount;
    this.newpromo = newpromo;
    this.tel = tel;
    this.rewardslistingdesc = rewardslistingdesc;
    this.friendscount = friendscount;
    this.completion = completion;
  }

  /**
   * Getter names such as getPromoid and getCoverpicture differ in case from the FeaturedPromotion
   * getters getPromoId and getCoverPicture, so code moving between the two types must use each
   * type's own names.
   */
  @Override
  public String getPromoid() {
    return promoid;
  }

  @Override
  public String getSave() {
    return save;
  }

  @Override
  public String getCategory() {
    return category;
  }

  @Override
  public String getPromotype() {
    return promotype;
  }

  @Override
  public String getCoverpicture() {
    return coverpicture;
  }

  @Override
  public String getDetails() {
    return details;
  }

  @Override
  public String getMerchantname() {
    return merchantname;
  }

  @Override
  public String getPointtype() {
    return pointtype;
  }

  /**
   * startdate and enddate are returned as stored text; nothing here parses them or checks that one
   * comes before the other.
   */
  @Override
  public String getStartdate() {
    return startdate;
  }

  @Override
  public String getTermandcond() {
    return termandcond;
  }

  @Override
  public String getActiontype() {
    return actiontype;
  }

  @Override
  public String getRuletype() {
    return ruletype;
  }

  @Override
  public String getRewardsdesc() {
    return rewardsdesc;
  }

  @Override
  public String getEnddate() {
    return enddate;
  }

  /**
   * Returns the stored text unchanged, so a null count stays null rather than becoming zero.
   */
  @Override
  public String getMaximumcount() {
    return maximumcount;
  }

  @Override
  public String getRemainingcount() {
    return remainingcount;
  }

  @Override
  public String getNewpromo() {
    return newpromo;
  }

  @Override
  public String getTel() {
    return tel;
  }

  @Override
  public String getRewardslistingdesc() {
    return rewardslistingdesc;
  }

  @Override
  public String getFriendscount() {
    return friendscount;
  }

  @Override
  public String getCompletion() {
    return completion;
  }

  /**
   * Builds the string in field order; null fields print as "null" through string concatenation.
   */
  @Override
  public String toString() {
    return "PromotionWrapper{"
         + "promoid=" + promoid + ", "
         + "save=" + save + ", "
         + "category=" + category + ", "
         + "promotype=" + promotype + ", "
         + "coverpicture=" + coverpicture + ", "
         + "details=" + details + ", "
         + "merchantname=" + merchantname + ", "
         + "pointtype=" + pointtype + ", "
         + "startdate=" + startdate + ", "
         + "termandcond=" + termandcond + ", "
         + "actiontype=" + actiontype + ", "
         + "ruletype=" + ruletype + ", "
         + "rewardsdesc=" + rewardsdesc + ", "
         + "enddate=" + enddate + ", "
         + "maximumcount=" + maximumcount + ", "
         + "remainingcount=" + remainingcount + ", "
         + "newpromo=" + newpromo + ", "
         + "tel=" + tel + ", "
         + "rewardslistingdesc=" + rewardslistingdesc + ", "
         + "friendscount=" + friendscount + ", "
         + "completion=" + completion
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Promotion, reading it through its getters, and returns false for null or other
    // types through the instanceof check.
    if (o instanceof Promotion) {
      Promotion that = (Promotion) o;
      // Joins twenty-one null-safe comparisons with &&, so evaluation stops at the first field
      // that differs, starting with promoid.
      return (this.promoid == null ? that.getPromoid() == null : this.promoid.equals(that.getPromoid()))
           && (this.save == null ? that.getSave() == null : this.save.equals(that.getSave()))
           && (this.category == null ? that.getCategory() == null : this.category.equals(that.getCategory()))
           && (this.promotype == null ? that.getPromotype() == null : this.promotype.equals(that.getPromotype()))
           && (this.coverpicture == null ? that.getCoverpicture() == null : this.coverpicture.equals(that.getCoverpicture()))
           && (this.details == null ? that.getDetails() == null : this.details.equals(that.getDetails()))
           && (this.merchantname == null ? that.getMerchantname() == null : this.merchantname.equals(that.getMerchantname()))
           && (this.pointtype == null ? that.getPointtype() == null : this.pointtype.equals(that.getPointtype()))
           && (this.startdate == null ? that.getStartdate() == null : this.startdate.equals(that.getStartdate()))
           && (this.termandcond == null ? that.getTermandcond() == null : this.termandcond.equals(that.getTermandcond()))
           && (this.actiontype == null ? that.getActiontype() == null : this.actiontype.equals(that.getActiontype()))
           && (this.ruletype == null ? that.getRuletype() == null : this.ruletype.equals(that.getRuletype()))
           && (this.rewardsdesc == null ? that.getRewardsdesc() == null : this.rewardsdesc.equals(that.getRewardsdesc()))
           && (this.enddate == null ? that.getEnddate() == null : this.enddate.equals(that.getEnddate()))
           && (this.maximumcount == null ? that.getMaximumcount() == null : this.maximumcount.equals(that.getMaximumcount()))
           && (this.remainingcount == null ? that.getRemainingcount() == null : this.remainingcount.equals(that.getRemainingcount()))
           && (this.newpromo == null ? that.getNewpromo() == null : this.newpromo.equals(that.getNewpromo()))
           && (this.tel == null ? that.getTel() == null : this.tel.equals(that.getTel()))
           && (this.rewardslistingdesc == null ? that.getRewardslistingdesc() == null : this.rewardslistingdesc.equals(that.getRewardslistingdesc()))
           && (this.friendscount == null ? that.getFriendscount() == null : this.friendscount.equals(that.getFriendscount()))
           && (this.completion == null ? that.getCompletion() == null : this.completion.equals(that.getCompletion()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Runs the multiply-by-1000003-then-XOR step once per field in equals order, twenty-one times
    // in all, and int overflow wraps silently. With all fields null, h = 1000003 after the first
    // step and -721379959 after the second multiply, and each XOR with 0 leaves h unchanged.
    int h = 1;
    h *= 1000003;
    h ^= (promoid == null) ? 0 : this.promoid.hashCode();
    h *= 1000003;
    h ^= (save == null) ? 0 : this.save.hashCode();
    h *= 1000003;
    h ^= (category == null) ? 0 : this.category.hashCode();
    h *= 1000003;
    h ^= (promotype == null) ? 0 : this.promotype.hashCode();
    h *= 1000003;
    h ^= (coverpicture == null) ? 0 : this.coverpicture.hashCode();
    h *= 1000003;
    h ^= (details == null) ? 0 : this.details.hashCode();
    h *= 1000003;
    h ^= (merchantname == null) ? 0 : this.merchantname.hashCode();
    h *= 1000003;
    h ^= (pointtype == null) ? 0 : this.pointtype.hashCode();
    h *= 1000003;
    h ^= (startdate == null) ? 0 : this.startdate.hashCode();
    h *= 1000003;
    h ^= (termandcond == null) ? 0 : this.termandcond.hashCode();
    h *= 1000003;
    h ^= (actiontype == null) ? 0 : this.actiontype.hashCode();
    h *= 1000003;
    h ^= (ruletype == null) ? 0 : this.ruletype.hashCode();
    h *= 1000003;
    h ^= (rewardsdesc == null) ? 0 : this.rewardsdesc.hashCode();
    h *= 1000003;
    h ^= (enddate == null) ? 0 : this.enddate.hashCode();
    h *= 1000003;
    h ^= (maximumcount == null) ? 0 : this.maximumcount.hashCode();
    h *= 1000003;
    h ^= (remainingcount == null) ? 0 : this.remainingcount.hashCode();
    h *= 1000003;
    h ^= (newpromo == null) ? 0 : this.newpromo.hashCode();
    h *= 1000003;
    h ^= (tel == null) ? 0 : this.tel.hashCode();
    h *= 1000003;
    h ^= (rewardslistingdesc == null) ? 0 : this.rewardslistingdesc.hashCode();
    h *= 1000003;
    h ^= (friendscount == null) ? 0 : this.friendscount.hashCode();
    h *= 1000003;
    // completion is folded in last. A new field needs both a step here and a clause in equals, or
    // the two stop agreeing.
    h ^= (completion == null) ? 0 : this.completion.hashCode();
    return h;
  }

}
