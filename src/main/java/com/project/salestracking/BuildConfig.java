package com.project.salestracking;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
