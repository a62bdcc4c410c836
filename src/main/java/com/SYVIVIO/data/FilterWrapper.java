/*
 * Holds one filter entry as three immutable strings matching the columns of the filter table that
 * DatabaseHelper creates, with value-based equals and hashCode over all three.
 */
package com.SYVIVIO.data;

final class FilterWrapper extends FilterDao {
  private final String category;
  private final String image;
  private final String categorydesc;

  FilterWrapper(String category, String image, String categorydesc) {
    this.category = category;
    this.image = image;
    this.categorydesc = categorydesc;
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
  public String getCategoryDesc() {
    return categorydesc;
  }

  @Override
  public String toString() {
    return "FilterWrapper{"
         + "category=" + category + ", "
         + "image=" + image + ", "
         + "categorydesc=" + categorydesc
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any Filter through its getters; two fields match when both are null or
    // String.equals holds.
    if (o instanceof Filter) {
      Filter that = (Filter) o;
      return (this.category == null ? that.getCategory() == null : this.category.equals(that.getCategory()))
           && (this.image == null ? that.getImage() == null : this.image.equals(that.getImage()))
           && (this.categorydesc == null ? that.getCategoryDesc() == null : this.categorydesc.equals(that.getCategoryDesc()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR scheme, in equals order, so two wrappers with
    // equal field values get equal hashes.
    int h = 1;
    h *= 1000003;
    h ^= (category == null) ? 0 : this.category.hashCode();
    h *= 1000003;
    h ^= (image == null) ? 0 : this.image.hashCode();
    h *= 1000003;
    h ^= (categorydesc == null) ? 0 : this.categorydesc.hashCode();
    return h;
  }
}
