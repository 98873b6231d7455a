/*
 * Holds one farmer's list entry (id, code, first name, village, tashil, father's name, phone and
 * place) as public String fields with plain getters and setters.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class FarmerList {
 /**
  * All values are Strings, including the id and phone number, so no numeric format is enforced and
  * unset fields are null.
  */
 public  String   farmer_id, farmer_code,  first_name, farmer_village, farmer_tashil, farmer_father_name,phone_number_value,place;
 /**
  * fg has no getter or setter, so it is read and written only through the public field.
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

 public String getPhone_number_value() {
  return phone_number_value;
 }

 public void setPhone_number_value(String phone_number_value) {
  this.phone_number_value = phone_number_value;
 }
}
