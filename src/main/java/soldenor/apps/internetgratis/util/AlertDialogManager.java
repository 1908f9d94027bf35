/*
 * Declares an empty class with no fields or methods.
 */
package soldenor.apps.internetgratis.util;

public class AlertDialogManager {
}
