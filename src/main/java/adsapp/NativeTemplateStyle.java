package adsapp;

/**
 * Style of the native ad templates (TemplateView). The app passes the default style: the
 * templates keep the look their layouts give them.
 */
public final class NativeTemplateStyle {
}
