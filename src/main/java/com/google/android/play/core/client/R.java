package com.google.android.play.core.client;

/** The resource ids for Play Core. */
public final class R {
  private R() {}

  /** The style ids for Play Core. */
  public static final class style {
    private style() {}

    /** The id of the transparent style for Play Core. */
    public static final int Theme_PlayCore_Transparent = 2131886557;
  }
}
