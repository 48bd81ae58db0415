/*
 * Extra field with no state of its own, passing ShortValue(25) to its base.
 */
package zip;

public class DefaultZipExtraField extends BaseExtraField {

    public DefaultZipExtraField() {
        super(new ShortValue(25));
    }

}
