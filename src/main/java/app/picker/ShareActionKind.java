/*
 * Two actions on a flag: downloading it or sharing it.
 */
package app.picker;

public enum ShareActionKind {

    DOWNLOAD_FLAG,

    SHARE_FLAG;
}
