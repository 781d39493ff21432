/*
 * Declares an empty class with no fields or methods.
 */
package valbetia.hindiapp.desihindikahani.services;

public class Excel_OtherServicesLink 
{
}
