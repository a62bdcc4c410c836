/*
 * Immutable holder for a task record's six text fields, extending TaskRecord. The fields are set
 * once in the constructor and read back through the overridden getters. toString, equals and
 * hashCode all use the same six fields in the same order.
 */
package com.SYVIVIO.data;

final class TaskWrapper extends TaskRecord {

  private final String taskId;
  private final String promoId;
  private final String taskType;
  private final String details;
  private final String completion;
  private final String title;

  /**
   * Stores each argument as given, nulls included, with no checks.
   */
  TaskWrapper(
      String taskId,
      String promoId,
      String taskType,
      String details,
      String completion,
      String title) {
    this.taskId = taskId;
    this.promoId = promoId;
    this.taskType = taskType;
    this.details = details;
    this.completion = completion;
    this.title = title;
  }

  @Override public String getTaskId() {
    return taskId;
  }

  @Override public String getPromoId() {
    return promoId;
  }

  @Override public String getTaskType() {
    return taskType;
  }

  @Override public String getDetails() {
    return details;
  }

  @Override public String getCompletion() {
    return completion;
  }

  @Override public String getTitle() {
    return title;
  }

  @Override
  public String toString() {
    // Null fields print as the word null, as string concatenation does.
    return "TaskWrapper{" + "taskid=" + taskId + ", promoid=" + promoId + ", tasktype=" + taskType + ", details=" + details + ", completion=" + completion + ", title=" + title + "}";
  }

  /**
   * Accepts any TaskRecord, not only TaskWrapper, and compares through its getters, so equality
   * holds across TaskRecord types that report the same six values. Two null fields count as equal.
   */
  @Override
  public boolean equals(Object o) {
    // The same instance returns true before any field is compared.
    if (o == this) {
      return true;
    }
    if (o instanceof TaskRecord) {
      TaskRecord that = (TaskRecord) o;
      return ((this.taskId == null) ? (that.getTaskId() == null) : this.taskId.equals(that.getTaskId()))
           && ((this.promoId == null) ? (that.getPromoId() == null) : this.promoId.equals(that.getPromoId()))
           && ((this.taskType == null) ? (that.getTaskType() == null) : this.taskType.equals(that.getTaskType()))
           && ((this.details == null) ? (that.getDetails() == null) : this.details.equals(that.getDetails()))
           && ((this.completion == null) ? (that.getCompletion() == null) : this.completion.equals(that.getCompletion()))
           && ((this.title == null) ? (that.getTitle() == null) : this.title.equals(that.getTitle()));
    }
    // Anything that is not a TaskRecord, null included, is unequal.
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field in order multiplies by 1000003 and XORs in the field's
    // hash, with null counting as 0, and int overflow wraps. Equal TaskWrappers therefore hash
    // equally, and the same strings in different fields generally hash differently.
    int h = 1;
    h *= 1000003;
    // With taskId "a", whose hash is 97, h goes from 1000003 to 1000003 XOR 97, which is 999970,
    // before promoId is mixed in.
    h ^= (taskId == null) ? 0 : taskId.hashCode();
    h *= 1000003;
    h ^= (promoId == null) ? 0 : promoId.hashCode();
    h *= 1000003;
    h ^= (taskType == null) ? 0 : taskType.hashCode();
    h *= 1000003;
    h ^= (details == null) ? 0 : details.hashCode();
    h *= 1000003;
    h ^= (completion == null) ? 0 : completion.hashCode();
    h *= 1000003;
    h ^= (title == null) ? 0 : title.hashCode();
    return h;
  }
}
