-- Example schedule rows for the README's start command.
INSERT INTO Artist (Id, Title, Subtitle, Description, TitleOrder, Headliner, AudioType, AudioUrl) VALUES
    (1, 'Slipknot', 'Friday headliner', 'Nine masks, one noise.', 'SLIPKNOT', 1, 'AudioTypeSoundcloud', 'https://soundcloud.com/slipknot'),
    (2, 'Def Leppard', 'Saturday headliner', 'Hysteria, played whole.', 'DEF LEPPARD', 1, NULL, NULL),
    (3, 'Sabaton', 'Main Stage', 'History at full volume.', 'SABATON', 0, NULL, NULL),
    (4, 'Download Radio', 'Live from the site', 'The festival radio.', 'DOWNLOAD RADIO', 0, 'AudioTypeRadio', 'http://radio.example/live');
INSERT INTO Venue (Id, Title, Subtitle, Description, TitleOrder, DetailViewType, Rateable, Latitude, Longitude) VALUES
    (1, 'Main Stage', 'The arena', 'The biggest stage.', 'MAIN STAGE', 1, 1, 52.8296, -1.3770),
    (2, 'Zippo Encore Stage', 'The second stage', 'Next to the village.', 'ZIPPO ENCORE STAGE', 0, 0, 52.8330, -1.3790);
INSERT INTO Event (Id, Title, Subtitle, Description, TitleOrder, SortOrder, VenueId, ArtistId, StartTime, EndTime) VALUES
    (1, 'Slipknot', 'Main Stage', 'Friday night.', 'SLIPKNOT', 3, 1, 1, 1560548700, 1560555600),
    (2, 'Def Leppard', 'Main Stage', 'Saturday night.', 'DEF LEPPARD', 2, 1, 2, 1560635100, 1560642000),
    (3, 'Sabaton', 'Zippo Encore Stage', 'Friday afternoon.', 'SABATON', 1, 2, 3, 1560530700, 1560534300);
