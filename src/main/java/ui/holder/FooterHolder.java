/*
 * ViewHolderBase subclass for footer rows that adds no members of its own.
 */
package ui.holder;

import design.ViewHolderBase;

public final class FooterHolder extends ViewHolderBase {
}
