/*
 * Holds a farmer entry like FarmerList but adds last_name and pic, again as public String fields
 * with accessors that store and return values unchanged.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class FarmerListModel {
 /**
  * Since the fields are public, a caller may set them directly and bypass the setters; both routes
  * touch the same storage, so nothing is lost either way.
  */
 public  String   farmer_id, farmer_code,  first_name,last_name, farmer_village,
         farmer_tashil, farmer_father_name,phone_number_value,place,pic;
 /**
  * fg, as in FarmerList, has no accessor and is reached only as a public field.
  */
 public String fg;

 public String getPlace() {
  return place;
 }

 public void setPlace(String place) {
  this.place = place;
 }

 public String getFarmer_code() {
  return farmer_code;
 }

 public void setFarmer_code(String farmer_code) {
  this.farmer_code = farmer_code;
 }

 public String getFarmer_father_name() {
  return farmer_father_name;
 }

 public void setFarmer_father_name(String farmer_father_name) {
  this.farmer_father_name = farmer_father_name;
 }

 public String getFarmer_id() {
  return farmer_id;
 }

 public void setFarmer_id(String farmer_id) {
  this.farmer_id = farmer_id;
 }

 public String getFarmer_tashil() {
  return farmer_tashil;
 }

 public void setFarmer_tashil(String farmer_tashil) {
  this.farmer_tashil = farmer_tashil;
 }

 public String getFarmer_village() {
  return farmer_village;
 }

 public void setFarmer_village(String farmer_village) {
  this.farmer_village = farmer_village;
 }

 public String getFirst_name() {
  return first_name;
 }

 public void setFirst_name(String first_name) {
  this.first_name = first_name;
 }

 public String getLast_name() {
  return last_name;
 }

 public void setLast_name(String last_name) {
  this.last_name = last_name;
 }

 public String getPhone_number_value() {
  return phone_number_value;
 }

 public void setPhone_number_value(String phone_number_value) {
  this.phone_number_value = phone_number_value;
 }

 public String getPic() {
  return pic;
 }

 public void setPic(String pic) {
  // pic is kept as a String; this class does not load or decode any image from it.
  this.pic = pic;
 }
}
