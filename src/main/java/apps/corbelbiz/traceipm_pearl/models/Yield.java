/*
 * Groups an area, its unit text and a yield figure as public fields, with no methods.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class Yield {
    public Double area;
    public String area_unit;
    public Double area_yield;
}
