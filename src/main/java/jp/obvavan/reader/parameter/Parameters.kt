/*
 * Holds mutable app-wide settings in a companion object shared by every caller. Article reads
 * isOneWebsite each time websiteTitle is built, so changing it affects titles on their next
 * access.
 */
package jp.obvavan.reader.parameter

class Parameters
{
    companion object
    {
        var isOneWebsite = false
        var channelId = "soccer"
        var thumbnailType = ThumbnailType.Right
        var thumbnailTypeVideo = ThumbnailType.Left
        var environment: Environment = Environment.Production
        var debugType = DebugType.None
        // The debug and settings groups and AppSoccer are left out of this default list, and the
        // array order sets the menu order.
        var menuItems = arrayOf(
            MenuItem.HeaderInformation, MenuItem.InformationTermsOfService, MenuItem.InformationPrivacyPolicy,
            MenuItem.HeaderSupport, MenuItem.SupportContact, MenuItem.SupportDefectReport,
            MenuItem.HeaderApp, MenuItem.AppGirlsReport, MenuItem.AppGirlsMatome, MenuItem.AppGentlemanMatome,
            MenuItem.AppAnimeGameMatome, MenuItem.AppCryptoCurrency, MenuItem.AppLifeMatome, MenuItem.AppBaseball, MenuItem.AppCar,
            MenuItem.HeaderSpace)
        var channelIds = arrayOf("soccer")
    }
}
