/*
 * Has an empty body, so every FileActionCallbacks method keeps its interface default.
 */
package explorer;

import callback.FileActionCallbacks;

public final class EmptyFileActionCallbacks implements FileActionCallbacks {

}
